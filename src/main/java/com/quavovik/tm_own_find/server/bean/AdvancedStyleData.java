/*
 * Read-only model of a section: a title plus entries that each carry display text, two ids, a jump
 * type, two urls and key/value params. The fields have no setters or constructor, so only
 * reflection-based parsing fills them.
 */
package com.quavovik.tm_own_find.server.bean;

import java.util.List;

public class AdvancedStyleData {
    private String title;
    /**
     * Null when the input lacks it, yet DiscoverAdvancedAdapter iterates it unguarded.
     */
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String text;
        private String component_id;
        private String content_id;
        /**
         * A primitive, so it reads 0 when the input lacks it.
         */
        private int jump_type;
        private String jump_url;
        private String android_url;
        private List<ParamsBean> params;

        public String getText() {
            return text;
        }

        public String getComponent_id() {
            return component_id;
        }

        public String getContent_id() {
            return content_id;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public List<ParamsBean> getParams() {
            return params;
        }

        public static class ParamsBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
