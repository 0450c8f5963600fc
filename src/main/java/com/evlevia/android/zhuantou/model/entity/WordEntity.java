package com.evlevia.android.zhuantou.model.entity;

/**
 * The fields have getters only. Each stays null until filled from outside.
 */
public class WordEntity {
    private String apply_bill_type_tips;
    private String search_input_words;
    private String wallet_transfer_tips;

    public String getApply_bill_type_tips() {
        return this.apply_bill_type_tips;
    }

    public String getSearch_input_words() {
        return this.search_input_words;
    }

    public String getWallet_transfer_tips() {
        return this.wallet_transfer_tips;
    }
}
