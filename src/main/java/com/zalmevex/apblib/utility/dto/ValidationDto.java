package com.zalmevex.apblib.utility.dto;

import java.util.ArrayList;

/**
 * A bill reference typed in by the user: its id and label, and the rules its value must meet
 * (length, type, or a fixed list of allowed values).
 */
public class ValidationDto {
    private String id;
    private String label;
    private ValidationV validation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ValidationV getValidation() {
        return validation;
    }

    public void setValidation(ValidationV validation) {
        this.validation = validation;
    }

    public class ValidationV {
        private String min;
        private String max;
        private String type;
        private ArrayList<LabelValuePair> fixed;
        private String fixedStr;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ArrayList<LabelValuePair> getFixed() {
            return fixed;
        }

        public void setFixed(ArrayList<LabelValuePair> fixed) {
            this.fixed = fixed;
        }

        public String getFixedStr() {
            return fixedStr;
        }

        /**
         * The shown labels of fixed, in its order, for a drop-down; null when there is no fixed
         * list.
         */
        public ArrayList getFixList() {
            if (fixed == null) {
                return null;
            }
            ArrayList labels = new ArrayList();
            for (LabelValuePair pair : fixed) {
                labels.add(pair.getLabel());
            }
            return labels;
        }

        public void setFixedStr(String fixedStr) {
            this.fixedStr = fixedStr;
        }
    }

    public class LabelValuePair {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
