/*
 * Mutable holder for a dictionary lookup result. One reikai object wraps a map from string keys to
 * lists of definition entries, and each entry holds a def string and a hyouki string list. Nothing
 * is validated or defaulted, so every getter returns null until its setter has run.
 */
package com.elsatro.jlpt.data.local.nhk.entities;

import java.util.List;
import java.util.Map;

public class DicBean {


    private ReikaiBean reikai;

    public ReikaiBean getReikai() {
        return reikai;
    }

    public void setReikai(ReikaiBean reikai) {
        this.reikai = reikai;
    }

    public static class ReikaiBean {
        /**
         * Each key maps to an ordered list of entries; a null map means entries were never set,
         * which differs from an empty map.
         */
        private Map<String, List<DefBean>> entries;

        public Map<String, List<DefBean>> getEntries() {
            return entries;
        }

        public void setEntries(Map<String, List<DefBean>> entries) {
            this.entries = entries;
        }

        public static class DefBean {
            private String def;
            private List<String> hyouki;

            public String getDef() {
                return def;
            }

            public List<String> getHyouki() {
                return hyouki;
            }

            public void setDef(String def) {
                this.def = def;
            }

            public void setHyouki(List<String> hyouki) {
                this.hyouki = hyouki;
            }
        }
    }
}
