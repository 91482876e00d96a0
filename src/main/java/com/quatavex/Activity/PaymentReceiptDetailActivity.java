/*
 * Fills a receipt screen from a MyReceiptDataModel passed as the "receipt_data" intent extra. When
 * the extra is present, onCreate writes the date, customer details, order and receipt numbers and
 * the three money totals into their views, and shows the total rows. The product lines go to a
 * PaymentRItemAdapter in a vertical RecyclerView. Without the extra, the text views keep their
 * layout content and the list is empty. The back view closes the screen.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.PaymentRItemAdapter;
import com.quatavex.Models.MyReceipt.MyReceiptDataModel;
import com.quatavex.Models.MyReceipt.ReceiptProduct;
import com.quatavex.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaymentReceiptDetailActivity extends AppCompatActivity {

    private TextView headerText;
    private ImageView backButton;
    private RecyclerView recyclerView;
    PaymentRItemAdapter adapter;
    LinearLayoutManager layoutManager;
    String jsonMyObject;
    List<ReceiptProduct> prolist;
    MyReceiptDataModel receiptModel;
    private TextView rec_date, cust_id, rec_no, orderid, subtotal, distotal, total, c_name, c_phone, c_add;
    private LinearLayout viewsub, viewdiscount, viewtotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_receipt_detail);

        // getSerializableExtra returns null when the extra was not put. The null check below
        // relies on this, so nothing fails here.
        receiptModel = (MyReceiptDataModel) getIntent().getSerializableExtra("receipt_data");

        headerText = findViewById(R.id.toolbar_common);
        headerText.setText(getString(R.string.payment_receipt));
        backButton = findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.reycle_payment);
        c_name = findViewById(R.id.cust_name);
        c_phone = findViewById(R.id.cust_phone);
        c_add = findViewById(R.id.cust_add);

        rec_date = findViewById(R.id.rec_date);
        cust_id = findViewById(R.id.cust_id);
        rec_no = findViewById(R.id.rec_rno);
        orderid = findViewById(R.id.order_id);

        subtotal = findViewById(R.id.sub_total_amount);
        distotal = findViewById(R.id.discount_total_amount);
        total = findViewById(R.id.total_amount);

        viewsub = findViewById(R.id.sub_total_view);
        viewdiscount = findViewById(R.id.discount_view);
        viewtotal = findViewById(R.id.total_view);

        if (receiptModel != null) {
            // String.valueOf turns a null reference field into the literal text "null" rather than
            // throwing.
            rec_date.setText(String.valueOf(receiptModel.getCompleteDate()));
            c_name.setText(String.valueOf(receiptModel.getUsername()));
            c_phone.setText(String.valueOf(receiptModel.getPhone()));
            c_add.setText(String.valueOf(receiptModel.getAddress()));

            cust_id.setText(String.valueOf(receiptModel.getCustId()));
            orderid.setText(String.valueOf(receiptModel.getId()));
            rec_no.setText(String.valueOf(receiptModel.getRecNo()));

            // Amounts are grouped with the US locale whatever the device locale is, so 12500 shows
            // as "12,500  MMK", with two spaces before the currency.
            subtotal.setText(NumberFormat.getNumberInstance(Locale.US).format(receiptModel.getSubTotal()) + "  MMK");
            // Only the whole part from intValue() decides the branch. Zero shows "-" and a
            // positive value shows in parentheses, such as "( 1,000 )  MMK". A negative value
            // matches neither branch, so distotal keeps the text the layout gave it.
            if (receiptModel.getDiscountTotal().intValue() == 0) {
                distotal.setText("-");
            } else if (receiptModel.getDiscountTotal().intValue() > 0) {
                distotal.setText("( " + NumberFormat.getNumberInstance(Locale.US).format(receiptModel.getDiscountTotal()) + " )  MMK");

            }
            total.setText(NumberFormat.getNumberInstance(Locale.US).format(receiptModel.getTotal()) + "  MMK");

            // The three total rows are made visible only here, so with no receipt they keep the
            // visibility the layout gives them.
            viewsub.setVisibility(View.VISIBLE);
            viewdiscount.setVisibility(View.VISIBLE);
            viewtotal.setVisibility(View.VISIBLE);

        }
        // Product rows are listed vertically, in the order the receipt returns them; none without
        // a receipt.
        prolist = receiptModel != null ? receiptModel.getProduct() : new ArrayList<ReceiptProduct>();
        adapter = new PaymentRItemAdapter(PaymentReceiptDetailActivity.this, prolist);
        layoutManager = new LinearLayoutManager(PaymentReceiptDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
