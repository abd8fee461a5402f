/*
 * Lets a logged-in user attach a sales barcode to the drug record passed in the "entity" intent
 * extra. onCreate runs initData, initViews, initListeners and loadData in that order. loadData
 * needs this order because it writes into views bound by initViews, and it can finish the activity
 * when no drug arrives. A typed barcode is checked and sent with saveBox. saveBarcodeBox sends a
 * barcode with saveBoxV2 and reports problems in dialogs instead of toasts. A TextPair bus event
 * opens a barcode popup, and NoticeEvent and RefreshEvent both close the screen.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.DrugBoxController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.search.CaptureActivity;
import com.tortenix.medalert.ui.event.NoticeEvent;
import com.tortenix.medalert.ui.event.RefreshEvent;
import com.tortenix.medalert.ui.event.TextPair;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.mine.BarcodePopupWindow;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.util.ValidationUtils;

public class InputDrugBarcodeActivity
        extends BaseActivity {
    private DrugBoxController drugService;
    private TextView approvalNumberView;
    private TextView productNameCnView;
    private TextView productNameEnView;
    private TextView tradeNameView;
    private TextView dosageFormView;
    private TextView specificationsView;
    private TextView manufacturerView;
    private TextView manufacturerAddressView;
    EditText barcodeInput;
    private ImageView qrcodeImageView;
    private Button submitButton;
    DrugSFDAInfoMobileEntity drugInfo;
    /**
     * Built on first use and then reused; later calls change only its title.
     */
    private Dialog loginDialog;
    /**
     * At most one popup is kept. showBarcodePopup dismisses the previous one before building a new
     * one, and onDestroy dismisses the last one.
     */
    BarcodePopupWindow barcodePopup;
    protected DialogInterface.OnClickListener dialogListener;

    {
        // Set in an instance initializer, so the listener exists before onCreate, ready for
        // showLoginDialog to pass to the login dialog.
        dialogListener = new InputDrugBarcodeLoginListener(this);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose a button. It is not shown once the
     * activity is finishing, because a dialog cannot be attached to a window that is going away.
     */
    final void showContinueUploadDialog(String message) {
        Dialog dialog = DialogFactory
                .createCommonDialog(context, message, "继续上传照片", "返回", new DrugBarcodeDialogListener(this));
        dialog.setTitle(message);
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Uses the same non-cancelable pattern with a single confirm label. saveBarcodeBox uses it for
     * its validation messages.
     */
    final void showAlertDialog(String message) {
        Dialog dialog = DialogFactory.createCommonDialog(context, message, "确定", null, new DrugBarcodeDismissListener
                (this));
        dialog.setTitle(message);
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Starts the scanner with resultType set to "barCode"; this method reads nothing back.
     */
    final void openScanner() {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("resultType", "barCode");
        startIntent(intent);
    }

    /**
     * A null or empty message falls back to the default login prompt. Because the dialog is built
     * only once, the message given at creation is the one passed to createCommonDialog, and later
     * calls set only the title.
     */
    private void showLoginDialog(String message) {

        if (TextUtils.isEmpty(message)) {
            message = "请登录";
        }

        if (loginDialog == null) {
            loginDialog = DialogFactory.createCommonDialog(this, message, "取消", "确定", dialogListener);
        }

        loginDialog.setTitle(message);
        loginDialog.setCancelable(false);
        if (!isFinishing()) {
            loginDialog.show();
        }

    }

    /**
     * The checks run in this order: a login phone, a non-blank barcode, a length of 13 or 14, and,
     * for 13-digit codes only, ValidationUtils.checkBarcode. That result must equal "ok", or it is
     * itself shown as the error. For example, "123" fails the length check, and a 14-digit code
     * skips checkBarcode. Only after all checks pass is saveBox called with the drug's approval
     * number and the user id.
     */
    private void submitBarcode() {
        String phone = app.getUserPhone();
        Logger.log("InputDrugBarcodeActivity", "mobilePhone=" + phone);
        if (StringUtils.isBlank(phone)) {
            showLoginDialog(null);
        } else {
            String barcode = barcodeInput.getText().toString();
            if (StringUtils.isBlank(barcode)) {
                ToastUtils.showLongToast(context, "请输入条形码");
            } else if (barcode.length() != 13 && barcode.length() != 14) {
                ToastUtils.showLongToast(context, "条形码为13或14位的数字，请确认后重新输入");
            } else {
                if (barcode.length() == 13) {
                    String result = ValidationUtils.checkBarcode(barcode);
                    if (!"ok".equals(result)) {
                        ToastUtils.showLongToast(context, result);
                        return;
                    }
                }
                drugService.saveBox(drugInfo.approvalNumber, barcode, "", Long.valueOf(app.getUserId()), new DrugBarcodeQueryCallback
                        (this,
                                barcode));
            }
        }
    }

    /**
     * Any earlier popup is dismissed before a new one is built, so only one is open. The new popup
     * shows the code, sits centred over the content layout, and its click listener is given the
     * same code.
     */
    private void showBarcodePopup(String barCode) {
        if (barcodePopup != null) {
            barcodePopup.dismiss();
        }
        barcodePopup = new BarcodePopupWindow(context, new ScanResultClickListener(this, barCode));
        TextView textView = (TextView) barcodePopup.getContentView().findViewById(R.id.tv_barcode);
        textView.setText(barCode);
        if (!barcodePopup.isShowing()) {
            barcodePopup.showAtLocation((View) findViewById(R.id.ll_content), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Applies the same blank and length rules as submitBarcode but reports through the alert
     * dialog. It has no login check and no checkBarcode step for 13-digit codes, and it sends with
     * saveBoxV2.
     */
    final void saveBarcodeBox() {
        Logger.log("InputDrugBarcodeActivity", "reqDtDrugboxSaveBox2 start");
        String barcode = barcodeInput.getText().toString();
        if (StringUtils.isBlank(barcode)) {
            showAlertDialog("请扫描13或14位的条形码\n（销售条形码）");
        } else if (barcode.length() != 13 && barcode.length() != 14) {
            showAlertDialog("条形码为13或14位的数字\n（销售条形码）\n请确认后重新扫描");
        } else {
            Long userId = app.getUserId();
            drugService.saveBoxV2(drugInfo.approvalNumber, barcode, "", userId, new DrugBarcodeForceCallback(this, barcode));
            Logger.log("InputDrugBarcodeActivity", "reqDtDrugboxSaveBox2 end");
        }
    }

    /**
     * Registers on the event bus so the three onEventMainThread handlers receive events; onDestroy
     * unregisters.
     */
    public void initData() {
        drugService = new DrugBoxController();
        new ReportPageController().reportPageAccess("bar_code_upload", null);
        registerBus(this);
    }

    public void initViews() {
        setTitleBarWithShare("条形码信息");
        approvalNumberView = (TextView) findViewById(R.id.tv_box_detail_approval_number);
        productNameCnView = (TextView) findViewById(R.id.tv_box_detail_product_name_cn);
        productNameEnView = (TextView) findViewById(R.id.tv_box_detail_product_name_en);
        tradeNameView = (TextView) findViewById(R.id.tv_box_detail_trade_name);
        dosageFormView = (TextView) findViewById(R.id.tv_box_detail_dosage_form);
        specificationsView = (TextView) findViewById(R.id.tv_box_detail_specifications);
        manufacturerView = (TextView) findViewById(R.id.tv_box_detail_manufacturer);
        manufacturerAddressView = (TextView) findViewById(R.id.tv_box_detail_manufacturer_address);
        barcodeInput = (EditText) findViewById(R.id.et_box_detail_bar_code);
        barcodeInput.setEnabled(true);
        // The phone input type gives a numeric-style keypad for entering barcodes.
        barcodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        qrcodeImageView = (ImageView) findViewById(R.id.iv_box_detail_shy_qrcode_1);
        submitButton = (Button) findViewById(R.id.btn_submit_barcode);
    }

    public void initListeners() {
        // Both views go to this activity's onClick, which switches on the view id.
        qrcodeImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Both submit paths read drugInfo.approvalNumber, so it must be set here first. A missing
     * extra ends the activity with a notice instead.
     */
    public void loadData() {
        drugInfo = (DrugSFDAInfoMobileEntity) getIntent().getSerializableExtra("entity");
        if (null == drugInfo) {
            ToastUtils.showLongToast(context, "抱歉，我们未收录此药品的信息，感谢您的参与");
            finish();
        } else {
            approvalNumberView.setText(drugInfo.approvalNumber);
            productNameCnView.setText(drugInfo.productNameCn);
            productNameEnView.setText(drugInfo.productNameEn);
            tradeNameView.setText(drugInfo.tradeName);
            dosageFormView.setText(drugInfo.dosageForm);
            specificationsView.setText(drugInfo.specifications);
            manufacturerView.setText(drugInfo.manufacturer);
            manufacturerAddressView.setText(drugInfo.manufacturerAddress);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_box_detail_shy_qrcode_1:
                openScanner();
                break;
            case R.id.btn_submit_barcode:
                submitBarcode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_input_drug_barcode);
        initData();
        initViews();
        initListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        unregisterBus(this);
        if (barcodePopup != null) {
            barcodePopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A blank first value is ignored; any other value is shown as the barcode in the popup.
     */
    public void onEventMainThread(TextPair event) {
        if (!StringUtils.isBlank(event.first)) {
            showBarcodePopup(event.first);
        }
    }

    /**
     * Notice and refresh events posted elsewhere both close this screen.
     */
    public void onEventMainThread(NoticeEvent event) {
        finish();
    }

    public void onEventMainThread(RefreshEvent event) {
        finish();
    }
}
