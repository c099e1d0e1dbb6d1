/*
 * Stand-in for the eltator platform SDK (its sign-in, billing, float menu and server clients),
 * which can't be had here.
 */
package com.eltator.mobile.status;

public class TwBaseInfo {

    public static String gAppId;
    public static String gChannelId;
    /** The game server the platform talks to. */
    public static String gServerUrl;
    /** The signed-in platform session; null when signed out. */
    public static SessionObj gSessionObj;

    public static class SessionObj {

        private final String uname;
        private final String sessionid;

        public SessionObj(String uname, String sessionid) {
            this.uname = uname;
            this.sessionid = sessionid;
        }

        public String getUname() {
            return uname;
        }

        public String getSessionid() {
            return sessionid;
        }
    }
}
