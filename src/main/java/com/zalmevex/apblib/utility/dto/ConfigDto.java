package com.zalmevex.apblib.utility.dto;

import java.util.ArrayList;

/**
 * A bill reference whose value is picked from a list: one Config per option, each with its label,
 * the reference prefix (configString) it stands for and the validation of its input.
 */
public class ConfigDto {
    private ArrayList<Config> config;

    public ArrayList<Config> getConfig() {
        return config;
    }

    public void setConfig(ArrayList<Config> config) {
        this.config = config;
    }

    public class Config {
        private String reference1;
        private String reference2;
        private String reference3;
        private String reference4;
        private String configString;
        private String label;
        private ValidationC validationC;

        public String getReference1() {
            return reference1;
        }

        public void setReference1(String reference1) {
            this.reference1 = reference1;
        }

        public String getReference2() {
            return reference2;
        }

        public void setReference2(String reference2) {
            this.reference2 = reference2;
        }

        public String getReference3() {
            return reference3;
        }

        public void setReference3(String reference3) {
            this.reference3 = reference3;
        }

        public String getReference4() {
            return reference4;
        }

        public void setReference4(String reference4) {
            this.reference4 = reference4;
        }

        public String getConfigString() {
            return configString;
        }

        public void setConfigString(String configString) {
            this.configString = configString;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public ValidationC getValidationC() {
            return validationC;
        }

        public void setValidationC(ValidationC validationC) {
            this.validationC = validationC;
        }
    }

    public class ValidationC {
        private String min;
        private String max;
        private String type;
        private String id;
        private String label;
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
