package com.jalrolin.consignor.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * data of bankcard/getBankcardList: a page of the user's bank cards.
 */
public class BankCarListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * bankNoHind is the masked number shown in lists; bankTypeColour is a "#RRGGBB" colour for
     * Color.parseColor. Serializable: passed to BankCardUnbindActivity as an Intent extra.
     */
    public static class RowsBean implements Serializable {
        private String cardId;
        private String custName;
        private String bankNo;
        private String bankNoHind;
        private String bankTypeName;
        private String bankTypeIcon;
        private String bankTypeColour;

        public String getCardId() {
            return cardId;
        }

        public String getCustName() {
            return custName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankNoHind() {
            return bankNoHind;
        }

        public String getBankTypeName() {
            return bankTypeName;
        }

        public String getBankTypeIcon() {
            return bankTypeIcon;
        }

        public String getBankTypeColour() {
            return bankTypeColour;
        }
    }
}
