/*
 * Holds references to the six views of one purchase row: four CirculerTextView labels, a pay
 * ImageView and the row's CardView. PaymentAdapter$ViewHolder_ViewBinding fills each field from
 * the id in its @BindView annotation, and its unbind clears them again.
 */
package com.cynolix.adapter;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class PaymentAdapter$ViewHolder {

        @BindView(R.id.tv_coinvalue)
        public transient CirculerTextView tvCoinValue;
        @BindView(R.id.tv_originalvalue)
        public transient CirculerTextView tvOriginalValue;
        @BindView(R.id.tv_discountper)
        public transient CirculerTextView tvDiscountPer;
        @BindView(R.id.tv_remainvalue)
        public transient CirculerTextView tvRemainValue;
        @BindView(R.id.iv_pay)
        public transient ImageView ivPay;
        @BindView(R.id.cv_purchase_row)
        public transient CardView cardPayment;

    }
