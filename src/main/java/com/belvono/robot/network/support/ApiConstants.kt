package com.belvono.robot.network.support

object ApiConstants {
    /**
     * resultCode of a successful answer of the app's server.
     */
    const val RESULT_SUCCESS_CODE = "0"

    /**
     * The app's server. A setting: the system property "robot.server.url" overrides it, and a
     * test may set it before the first request; by default it is this machine.
     */
    @JvmField
    var BASE_URL: String = System.getProperty("robot.server.url", "http://127.0.0.1:8080/")

    /**
     * The community site that RobotCommunityActivity shows: its page, program files and upload
     * paths. A setting like BASE_URL: the system property "robot.community.url" overrides it, and a
     * test may set it before the screen opens; by default it is this machine.
     */
    @JvmField
    var COMMUNITY_URL: String = System.getProperty("robot.community.url", "http://127.0.0.1:8090")
}
