package com.alretra.help.bean;

import java.util.List;

/**
 * The categories a local news can be published under, as localTag/localTagList.do returns them.
 */
public class LocalNewsTag extends BaseBean {

    /**
     * data : [{"id":1,"name":"招聘"}]
     * re : 1
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Whether the tag is ticked in the chooser; kept on the client only.
         */
        private transient boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
