/*
 * Binds the views of GroupControlActivity's layout to its fields and sends the clicks of 36
 * buttons, button_1_1 through button_12_3, to the activity's single onclick(View) handler. The
 * two-argument constructor does every lookup against one source view. It assigns six typed fields
 * on the activity and keeps each button in a private field here together with its click listener.
 * unbind() reverses this: it nulls the activity's fields, detaches every listener and drops the
 * button references, and it may succeed only once per binder.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

/**
 * Implements Butterknife's Unbinder so the activity can release these bindings through unbind().
 * Each instance holds exactly one target activity.
 */
public class GroupControlActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set by the constructor and cleared by unbind(),
     * which uses null here to detect a second call.
     */
    private GroupControlActivity target;

    /**
     * Buttons button_1_1 to button_4_3, held so unbind() can detach their listeners. Field names
     * carry no row or column, so map a field to its button by the assignment in the constructor.
     */
    private View view2131624235;
    private View view2131624237;
    private View view2131624239;
    private View view2131624241;
    private View view2131624243;
    private View view2131624245;
    private View view2131624247;
    private View view2131624249;
    private View view2131624251;
    private View view2131624253;
    private View view2131624255;
    private View view2131624257;

    /**
     * Buttons button_5_1 to button_8_3, matched to fields only by the assignments in the
     * constructor.
     */
    private View view2131624236;
    private View view2131624238;
    private View view2131624240;
    private View view2131624242;
    private View view2131624244;
    private View view2131624246;
    private View view2131624248;
    private View view2131624250;
    private View view2131624252;
    private View view2131624254;
    private View view2131624256;
    private View view2131624258;

    /**
     * Buttons button_9_1 to button_12_3. With the two groups above these make 36 buttons, three
     * per row across 12 rows.
     */
    private View view2131624259;
    private View view2131624260;
    private View view2131624261;
    private View view2131624262;
    private View view2131624263;
    private View view2131624264;
    private View view2131624265;
    private View view2131624266;
    private View view2131624267;
    private View view2131624268;
    private View view2131624269;
    private View view2131624270;



    /**
     * Convenience form for binding straight to an activity. It uses the window's decor view as the
     * search root, so the content view must already be set, or the first required lookup throws.
     */
    public GroupControlActivity_ViewBinding(GroupControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs the binding. Every lookup is required, so if the layout lacks any of these ids, or
     * a typed field finds a view of another class, construction throws before the remaining fields
     * and listeners are set. target is final because every anonymous listener below captures it.
     */
    public GroupControlActivity_ViewBinding(final GroupControlActivity target, View source) {
        this.target = target;

        // A typed lookup casts the found view to the given class. The quoted text only names the
        // field in the exception message when the lookup fails.
        target.im_switch_ctrl = Utils.findRequiredViewAsType(source,R.id.im_switch_ctrl,"field 'im_switch_ctrl'",ImageView.class);
        target.rl_robot_back = Utils.findRequiredViewAsType(source,R.id.rl_robot_back,"field 'rl_robot_back'", ImageView.class);
        // The field tx_title is filled from the id tx_robot_title, so renaming either side must
        // keep this pairing.
        target.tx_title = Utils.findRequiredViewAsType(source,R.id.tx_robot_title,"field 'tx_title'",TextView.class);
        target.connect_num = Utils.findRequiredViewAsType(source,R.id.connect_num,"field 'connect_num'",TextView.class);
        // first_box and second_box are only assigned here; this binder attaches no listener to
        // them.
        target.first_box = Utils.findRequiredViewAsType(source,R.id.first_box,"field 'first_box'",LinearLayout.class);
        target.second_box = Utils.findRequiredViewAsType(source,R.id.second_box,"field 'second_box'",LinearLayout.class);



        // This lookup is untyped: the button is kept as a plain View because only
        // setOnClickListener is needed. Keeping the reference lets unbind() remove the listener
        // later.
        view2131624235 = Utils.findRequiredView(source, R.id.button_1_1, "method 'onclick'");
        // DebouncingOnClickListener drops a click that comes too soon after a previous debounced
        // click and forwards the rest to doClick. This keeps rapid double taps from reaching the
        // activity twice.
        view2131624235.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every button forwards the clicked View itself, so telling the 36 buttons apart
                // is left to the activity's onclick. Adding a button means adding a field, a block
                // like this one, and its release in unbind().
                target.onclick(v);
            }
        });

        view2131624237 = Utils.findRequiredView(source, R.id.button_1_2, "method 'onclick'");
        view2131624237.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624239 = Utils.findRequiredView(source, R.id.button_1_3, "method 'onclick'");
        view2131624239.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624241 = Utils.findRequiredView(source, R.id.button_2_1, "method 'onclick'");
        view2131624241.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });




        view2131624243 = Utils.findRequiredView(source, R.id.button_2_2, "method 'onclick'");
        view2131624243.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624245 = Utils.findRequiredView(source, R.id.button_2_3, "method 'onclick'");
        view2131624245.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624247 = Utils.findRequiredView(source, R.id.button_3_1, "method 'onclick'");
        view2131624247.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624249 = Utils.findRequiredView(source, R.id.button_3_2, "method 'onclick'");
        view2131624249.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624251 = Utils.findRequiredView(source, R.id.button_3_3, "method 'onclick'");
        view2131624251.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624253 = Utils.findRequiredView(source, R.id.button_4_1, "method 'onclick'");
        view2131624253.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624255 = Utils.findRequiredView(source, R.id.button_4_2, "method 'onclick'");
        view2131624255.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624257 = Utils.findRequiredView(source, R.id.button_4_3, "method 'onclick'");
        view2131624257.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        // Second group, rows 5 to 8, wired exactly like the first, with the same handler and the
        // same debouncing.
        view2131624236 = Utils.findRequiredView(source, R.id.button_5_1, "method 'onclick'");
        view2131624236.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624238 = Utils.findRequiredView(source, R.id.button_5_2, "method 'onclick'");
        view2131624238.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624240 = Utils.findRequiredView(source, R.id.button_5_3, "method 'onclick'");
        view2131624240.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624242 = Utils.findRequiredView(source, R.id.button_6_1, "method 'onclick'");
        view2131624242.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624244 = Utils.findRequiredView(source, R.id.button_6_2, "method 'onclick'");
        view2131624244.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        view2131624246 = Utils.findRequiredView(source, R.id.button_6_3, "method 'onclick'");
        view2131624246.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624248 = Utils.findRequiredView(source, R.id.button_7_1, "method 'onclick'");
        view2131624248.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624250 = Utils.findRequiredView(source, R.id.button_7_2, "method 'onclick'");
        view2131624250.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624252 = Utils.findRequiredView(source, R.id.button_7_3, "method 'onclick'");
        view2131624252.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624254 = Utils.findRequiredView(source, R.id.button_8_1, "method 'onclick'");
        view2131624254.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624256 = Utils.findRequiredView(source, R.id.button_8_2, "method 'onclick'");
        view2131624256.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624258 = Utils.findRequiredView(source, R.id.button_8_3, "method 'onclick'");
        view2131624258.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        // Third group, rows 9 to 12. Its last block, button_12_3, completes the 36 bindings that
        // unbind() undoes one for one.
        view2131624259 = Utils.findRequiredView(source, R.id.button_9_1, "method 'onclick'");
        view2131624259.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624260 = Utils.findRequiredView(source, R.id.button_9_2, "method 'onclick'");
        view2131624260.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624261 = Utils.findRequiredView(source, R.id.button_9_3, "method 'onclick'");
        view2131624261.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624262 = Utils.findRequiredView(source, R.id.button_10_1, "method 'onclick'");
        view2131624262.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624263 = Utils.findRequiredView(source, R.id.button_10_2, "method 'onclick'");
        view2131624263.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624264 = Utils.findRequiredView(source, R.id.button_10_3, "method 'onclick'");
        view2131624264.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624265 = Utils.findRequiredView(source, R.id.button_11_1, "method 'onclick'");
        view2131624265.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624266 = Utils.findRequiredView(source, R.id.button_11_2, "method 'onclick'");
        view2131624266.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624267 = Utils.findRequiredView(source, R.id.button_11_3, "method 'onclick'");
        view2131624267.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624268 = Utils.findRequiredView(source, R.id.button_12_1, "method 'onclick'");
        view2131624268.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624269 = Utils.findRequiredView(source, R.id.button_12_2, "method 'onclick'");
        view2131624269.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });


        view2131624270 = Utils.findRequiredView(source, R.id.button_12_3, "method 'onclick'");
        view2131624270.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

    }

    /**
     * Releases the bindings. After it returns, the activity's six bound fields are null, so any
     * later use of them in the activity throws NullPointerException.
     */
    @Override
    public void unbind() {
        GroupControlActivity activity = target;
        // A null target means unbind() already ran. The IllegalStateException makes a second call
        // fail at once instead of dereferencing button fields that are already null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so even if a later step threw, the binder would
        // still count as unbound.
        target = null;

        // Nulling the activity's fields stops the activity from holding these views.
        activity.im_switch_ctrl = null;
        activity.rl_robot_back = null;
        activity.tx_title = null;
        activity.connect_num = null;
        activity.first_box = null;
        // second_box is the last activity field; the button fields below belong to this binder
        // itself.
        activity.second_box = null;

        // Removing the listener breaks the link from this button back to the activity through the
        // captured target. The field is then nulled so the binder holds no view either.
        view2131624235.setOnClickListener(null);
        view2131624235 = null;

        view2131624237.setOnClickListener(null);
        view2131624237 = null;


        view2131624239.setOnClickListener(null);
        view2131624239 = null;

        view2131624241.setOnClickListener(null);
        view2131624241 = null;


        view2131624243.setOnClickListener(null);
        view2131624243 = null;

        view2131624245.setOnClickListener(null);
        view2131624245 = null;

        view2131624247.setOnClickListener(null);
        view2131624247 = null;

        view2131624249.setOnClickListener(null);
        view2131624249 = null;

        view2131624251.setOnClickListener(null);
        view2131624251 = null;

        view2131624253.setOnClickListener(null);
        view2131624253 = null;

        view2131624255.setOnClickListener(null);
        view2131624255 = null;

        view2131624257.setOnClickListener(null);
        view2131624257 = null;


        // The second group is released in the same order it was bound.
        view2131624236.setOnClickListener(null);
        view2131624236 = null;


        view2131624238.setOnClickListener(null);
        view2131624238 = null;

        view2131624240.setOnClickListener(null);
        view2131624240 = null;

        view2131624242.setOnClickListener(null);
        view2131624242 = null;

        view2131624244.setOnClickListener(null);
        view2131624244 = null;

        view2131624246.setOnClickListener(null);
        view2131624246 = null;

        view2131624248.setOnClickListener(null);
        view2131624248 = null;

        view2131624250.setOnClickListener(null);
        view2131624250 = null;

        view2131624252.setOnClickListener(null);
        view2131624252 = null;

        view2131624254.setOnClickListener(null);
        view2131624254 = null;

        view2131624256.setOnClickListener(null);
        view2131624256 = null;

        view2131624258.setOnClickListener(null);
        view2131624258 = null;

        // Third group; each of the 36 button fields is released exactly once, matching the
        // constructor.
        view2131624259.setOnClickListener(null);
        view2131624259 = null;

        view2131624260.setOnClickListener(null);
        view2131624260 = null;

        view2131624261.setOnClickListener(null);
        view2131624261 = null;

        view2131624262.setOnClickListener(null);
        view2131624262 = null;

        view2131624263.setOnClickListener(null);
        view2131624263 = null;

        view2131624264.setOnClickListener(null);
        view2131624264 = null;

        view2131624265.setOnClickListener(null);
        view2131624265 = null;

        view2131624266.setOnClickListener(null);
        view2131624266 = null;

        view2131624267.setOnClickListener(null);
        view2131624267 = null;

        view2131624268.setOnClickListener(null);
        view2131624268 = null;

        view2131624269.setOnClickListener(null);
        view2131624269 = null;

        // Last button. After this the binder references neither the activity nor any view.
        view2131624270.setOnClickListener(null);
        view2131624270 = null;

    }
}
