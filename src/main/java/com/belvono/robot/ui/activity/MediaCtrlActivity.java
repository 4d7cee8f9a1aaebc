/*
 * Demo screen that controls media playback on a device through DcaSdk, with one SDK call per
 * button chosen in onClick; most callbacks are left empty. Playing an album or song depends on
 * state filled by a chain of requests: getClassify loads batches, getAlbum takes the first batch's
 * first album, and getSongList takes that album's first song. So "get album" must be pressed and
 * must finish before the play buttons can do anything. An MQTT listener that logs device events is
 * registered in onCreate and unregistered in onDestroy, which also cancels the recorded requests.
 */
package com.belvono.robot.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.DeviceInfo;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.mqtt.MqttListener;
import com.quavador.dca.mqtt.MqttManager;
import com.belvono.robot.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MediaCtrlActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MediaCtrlActivity";

    /**
     * Holds the Call handles returned by getClassify and getAlbum so that onDestroy can cancel
     * them. The song list request from getSongList is not added here.
     */
    private List<Call> mCallList = new ArrayList<>();

    /**
     * Stays null until a getSongList request succeeds with at least one song; playSong refuses to
     * run while it is null.
     */
    private MusicBean mMusicBean;
    /**
     * Set inside getAlbum's success callback to the first album of the first batch; playAlbum
     * refuses to run while it is null.
     */
    private AlbumBean mAlbumBean;

    private boolean isRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_ctrl);
        // Runs before the click listeners are set. It registers the MQTT listener whether or not
        // the device id check passes, so the unregister in onDestroy always has a matching
        // register.
        prepareGlobalInfo();
        findViewById(R.id.get_album).setOnClickListener(this);
        findViewById(R.id.play_album).setOnClickListener(this);
        findViewById(R.id.play_song).setOnClickListener(this);
        findViewById(R.id.get_play_list).setOnClickListener(this);
        findViewById(R.id.play_song_in_playlist).setOnClickListener(this);
        findViewById(R.id.prev).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.pause).setOnClickListener(this);
        findViewById(R.id.resume).setOnClickListener(this);
        findViewById(R.id.get_play_mode).setOnClickListener(this);
        findViewById(R.id.set_play_mode).setOnClickListener(this);
        findViewById(R.id.seek).setOnClickListener(this);
        findViewById(R.id.play_list).setOnClickListener(this);
    }

    private void prepareGlobalInfo() {
        //  注册监听
        MqttManager.getInstance().registerListener(mMqttListener);

        // The id that later SDK calls act on once it is set as the current device.
        String deviceId = "YOUR_DEVICE_ID";

        // When the id is empty, the user gets a toast and the SDK's current device is left
        // unchanged; the listener is already registered at this point.
        if (TextUtils.isEmpty(deviceId)) {
            Toast.makeText(this, "请设置设备id", Toast.LENGTH_LONG).show();
            return;
        }

        DcaSdk.setCurrentDeviceId(deviceId);
    }

    /**
     * MQTT消息接收器
     */
    MqttListener mMqttListener = new MqttListener() {
        /**
         * 音量变化
         */
        @Override
        public void onVolume(int volume) {
            Log.d(TAG, "onVolume : " + volume);
        }

        /**
         * 蓝牙连接状态变化
         */
        @Override
        public void onBlueToothState(boolean connected) {
            Log.d(TAG, "onBlueToothState : " + connected);
        }

        /**
         * 播放模式变化
         */
        @Override
        public void onPlayerMode(int playerMode) {
            Log.d(TAG, "onPlayerMode : " + playerMode);
        }

        /**
         * app  客户端在线
         */
        @Override
        public void onAppOnline() {
            Log.d(TAG, "onAppOnline");
        }

        /**
         * app  客户端离线
         */
        @Override
        public void onAppOffline() {
            Log.d(TAG, "onAppOffline");
        }

        @Override
        public void onLike(MusicBean musicBean) {

        }

        @Override
        public void onCancelLike(MusicBean musicBean) {

        }

        @Override
        public void onUnbind() {

        }

        // Called with the song now playing on the device; like the other handlers here, it only
        // logs.
        @Override
        public void onPlayerPlay(final MusicBean musicBean) {
            Log.d(TAG, "onPlayerPlay : " + musicBean);
        }

        @Override
        public void onPlayerPause() {
            Log.d(TAG, "onPlayerPause");
        }

        @Override
        public void onPlayerResume() {
            Log.d(TAG, "onPlayerResume");
        }

        @Override
        public void onPlayerPre(MusicBean musicBean) {
            Log.d(TAG, "onPlayerPre : " + musicBean);
        }

        @Override
        public void onPlayerNext(MusicBean musicBean) {
            Log.d(TAG, "onPlayerNext : " + musicBean);
        }

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo, MusicBean musicBean) {
            Log.d(TAG, "onDeviceInfo : " + deviceInfo + " musicBean : " + musicBean);
        }

    };

    @Override
    public void onClick(View v) {
        // Sends each button to one SDK action by view id; any id not listed is ignored.
        switch (v.getId()) {
            case R.id.play_album:
                playAlbum();
                break;
            case R.id.play_song:
                playSong();
                break;
            case R.id.play_song_in_playlist:
                playIndexInPlayerList();
                break;
            case R.id.get_album:
                // Starts the getClassify → getAlbum → getSongList chain with a fixed type string,
                // which each later step passes on.
                getClassify("yousheng");
                break;
            case R.id.get_play_list:
                getPlayList();
                break;
            case R.id.play_list:
                addSongListToPlaylist();
                break;
            case R.id.prev:
                playPrev();
                break;
            case R.id.next:
                playNext();
                break;
            case R.id.pause:
                pause();
                break;
            case R.id.resume:
                resume();
                break;
            case R.id.get_play_mode:
                getPlayMode();
                break;
            case R.id.set_play_mode:
                setPlayerMode();
                break;
            case R.id.seek:
                seek();
                break;
            default:
                break;
        }
    }

    /**
     * 播放专辑
     */
    private void playAlbum() {
        // Guards against playing before the fetch chain has stored an album.
        if (mAlbumBean == null) {
            Toast.makeText(this, "请先获取专辑", Toast.LENGTH_LONG).show();
            return;
        }
        DcaSdk.getMediaCtrlManager().playAlbum(mAlbumBean, new Callback2() {
            @Override
            public void onSuccess() {
                /*  播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  播放失败*/
            }
        });
    }

    /**
     * 播放单曲
     */
    private void playSong() {
        if (mMusicBean == null) {
            Toast.makeText(this, "请先获取单曲", Toast.LENGTH_LONG).show();
            return;
        }
        DcaSdk.getMediaCtrlManager().playSong(false, mMusicBean, new Callback2() {
            @Override
            public void onSuccess() {
                /*   播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  播放失败*/
            }
        });
    }

    /**
     * 获取播放列表
     */
    private void getPlayList() {
        DcaSdk.getMediaCtrlManager().getMusicPlayList(1, 10, new Callback<PlayerListResponse>() {
            @Override
            public void onSuccess(PlayerListResponse playerListResponse) {
                /*  获取播放列表成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  获取播放列表失败*/

            }
        });
    }

    /**
     * 播放播放列表中索引为1的歌曲
     */
    private void playIndexInPlayerList() {
        DcaSdk.getMediaCtrlManager().playMusicInPlayListByIndex(1, new Callback2() {
            @Override
            public void onSuccess() {
                /*  播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  播放失败*/
            }
        });
    }

    /**
     * 播放上一首
     */
    private void playPrev() {
        DcaSdk.getMediaCtrlManager().playPrev(new Callback<MusicBean>() {
            @Override
            public void onSuccess(MusicBean musicBean) {
                /*  上一首播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  上一首播放失败*/

            }
        });
    }

    /**
     * 播放下一首
     */
    private void playNext() {
        DcaSdk.getMediaCtrlManager().playNext(new Callback<MusicBean>() {
            @Override
            public void onSuccess(MusicBean musicBean) {
                /*  下一首播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  下一首播放失败*/
            }
        });
    }

    /**
     * 暂停播放
     */
    private void pause() {
        DcaSdk.getMediaCtrlManager().pause(new Callback2() {
            @Override
            public void onSuccess() {
                /*  暂停播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  暂停播放失败*/
            }
        });
    }

    /**
     * 恢复播放
     */
    private void resume() {
        DcaSdk.getMediaCtrlManager().resume(new Callback2() {
            @Override
            public void onSuccess() {
                /*  恢复播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  恢复播放失败*/
            }
        });
    }

    /**
     * seek 到20
     */
    private void seek() {
        // Seeks to the fixed value 20; unlike most actions, both outcomes are logged.
        DcaSdk.getMediaCtrlManager().seekTo(20L, new Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess");
                /*  seek成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.i(TAG, "onFailure : " + errorCode + "  " + errorMessage);
                /*  seek失败*/
            }
        });
    }

    /**
     * 获取播放模式
     */
    private void getPlayMode() {
        DcaSdk.getMediaCtrlManager().getPlayerMode(new Callback<PlayerMode>() {
            @Override
            public void onSuccess(PlayerMode playerMode) {
                /*  获取播放模式成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  获取播放模式失败*/
            }
        });
    }

    /**
     * 设置播放模式
     */
    private void setPlayerMode() {
        DcaSdk.getMediaCtrlManager().setPlayerMode(1, new Callback2() {
            @Override
            public void onSuccess() {
                /*  设置播放模式成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                /*  设置播放模式失败*/
            }
        });
    }

    /**
     * 获取分类信息
     */
    private void getClassify(final String type) {
        // The request may return a null Call, which is then not recorded. On success only the
        // first batch is followed; an empty or null list ends the chain silently.
        Call childBatchListCall = DcaSdk.getResourceManager().getBatchList(1, 30, type, new Callback<List<ChildBatch>>() {
            @Override
            public void onSuccess(List<ChildBatch> childBatches) {
                if (childBatches != null && childBatches.size() > 0) {
                    getAlbum(childBatches.get(0), type);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.e(TAG, "onFailure code : " + errorCode + "msg : " + errorMessage);
            }
        });
        if (childBatchListCall != null) {
            mCallList.add(childBatchListCall);
        }
    }

    /**
     * 获取专辑
     */
    private void getAlbum(final ChildBatch childBatch, String type) {
        Call childBatchDetailCall = DcaSdk.getResourceManager().getBatchDetail(childBatch.getId(), type, 1, 20, new Callback<ChildBatchDetail>() {
            @Override
            public void onSuccess(ChildBatchDetail childBatchDetail) {
                if (childBatchDetail != null) {
                    List<AlbumBean> albumBeanList = childBatchDetail.getData();
                    if (albumBeanList != null && albumBeanList.size() > 0) {
                        // Stores the first album and changes it in place: its information is set
                        // to the batch's album type and its play count to 1. The same album and
                        // batch are then used to fetch songs.
                        mAlbumBean = albumBeanList.get(0);
                        mAlbumBean.setInformation(childBatch.getAlbumType());
                        mAlbumBean.setPlay_count(1);
                        getSongList(childBatch, albumBeanList.get(0));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.e(TAG, "onFailure code : " + errorCode + "msg : " + errorMessage);
            }
        });
        if (childBatchDetailCall != null) {
            mCallList.add(childBatchDetailCall);
        }
    }

    /**
     * 获取专辑歌曲列表
     */
    private void getSongList(ChildBatch childBatch, AlbumBean albumBean) {
        // The Call returned here is not kept in mCallList, so onDestroy does not cancel this
        // request.
        DcaSdk.getResourceManager().getAlbumList(albumBean.getId(), albumBean.getSource(), albumBean.getType(), childBatch.getAlbumType(), 1, 20, new Callback<AlbumResult>() {
            @Override
            public void onSuccess(AlbumResult albumResult) {
                if (albumResult != null) {
                    List<MusicBean> musicBeanList = albumResult.getData();
                    if (musicBeanList != null && musicBeanList.size() > 0) {
                        // Keeps only the first song; an empty or null result leaves any earlier
                        // mMusicBean as it was.
                        mMusicBean = musicBeanList.get(0);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.e(TAG, "onFailure code : " + errorCode + "msg : " + errorMessage);
            }
        });
    }

    /**
     * 添加一个单曲到播放列表并播放
     */
    private void addSongListToPlaylist() {
        // Builds a one-item playlist whose single MusicBean is freshly constructed, with none of
        // its fields set.
        List<MusicBean> musicBeanList = new ArrayList<>();
        musicBeanList.add(new MusicBean());
        PlaySongListRequest playSongListRequest = new PlaySongListRequest();
        playSongListRequest.setPlay_count(1);
        playSongListRequest.setPlaylist(musicBeanList);
        DcaSdk.getMediaCtrlManager().playSongList(playSongListRequest, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "addSongListToPlaylist onSuccess");
                /*  播放成功*/
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.d(TAG, "addSongListToPlaylist onFailure : " + errorCode + " errMsg : " + errorMessage);
                /*  播放失败*/
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*    取消所有请求*/
        for (Call call : mCallList) {
            call.cancel();
        }
        MqttManager.getInstance().unRegisterListener(mMqttListener);
    }

}
