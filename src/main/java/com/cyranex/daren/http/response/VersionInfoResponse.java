package com.cyranex.daren.http.response;

/**
 * Latest app version per platform; only the Android entry is read.
 */
public class VersionInfoResponse {
    /**
     * Null when the JSON has no android entry, so callers must check before reading.
     */
    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public static class AndroidBean {
        /**
         * Version code, compared with the installed one.
         */
        private int version;
        /**
         * 1 means the update is forced.
         */
        private int is_force;
        private String download_url;

        public int getVersion() {
            return version;
        }

        /**
         * Only 1 forces the update; any other value leaves it optional.
         */
        public int getIs_force() {
            return is_force;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
