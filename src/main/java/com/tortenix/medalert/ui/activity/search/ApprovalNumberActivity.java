/*
 * Searches drugs by approval number, entered through a custom keypad popup with the system
 * keyboard turned off. Tapping the input area opens the keypad. The button held in clearButton
 * starts the search, which runs asynchronously with ApprovalNumberQueryCallback. Results are shown
 * in two lists in a result popup, and its item clicks go to ApprovalNumberItemClickListener.
 * saveSelectedDrug links a chosen drug to the barcode passed in the intent, and openResultDetail
 * opens its detail screen. The work shares the barCode field and the popup and adapter fields
 * between these steps.
 */
package com.tortenix.medalert.ui.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugBarcodeManager;
import com.tortenix.medalert.cache.entity.DrugBarcode;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.DrugBoxController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter.ApprovalNumberAdapter;
import com.tortenix.medalert.ui.common.ApprovalNumberPopup;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.mine.ApprovalResultPopup;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.List;

public class ApprovalNumberActivity extends BaseActivity implements
		View.OnClickListener {
	EditText numberInput;
	Button clearButton;
	private ApiService approvalService;
	private DrugBoxController drugboxService;
	private DrugBarcodeManager barcodeManager;
	ApprovalNumberPopup keyboardPopup;
	ApprovalResultPopup resultPopup;
	ApprovalNumberAdapter primaryResultAdapter;
	ApprovalNumberAdapter secondaryResultAdapter;
	/**
	 * Read from the "barCode" extra at creation and set to null after each save.
	 */
	String barCode;
	public final Context activityContext = this;

	private void initServices() {
		approvalService = new ApiService();
		drugboxService = new DrugBoxController();
		barcodeManager = new DrugBarcodeManager(this);
		ReportPageController pageReporter = new ReportPageController();
		pageReporter.reportPageAccess("approval_search", null);
	}

	/**
	 * Stores a local record linking the drug's sfda id, approval number and barcode, sends the
	 * same number and barcode to the box service, and then clears barCode. barCode must be
	 * non-null here, because new String(String) throws on null.
	 */
	void saveSelectedDrug(DrugSFDAInfoMobileEntity drug) {
		DrugBarcode newDrug = new DrugBarcode();
		newDrug.sfdaId = Integer.valueOf(drug.id);
		newDrug.approvalNumber = drug.approvalNumber;
		newDrug.barcode = new String(barCode);
		barcodeManager.saveOrUpdate(newDrug);
		saveBoxRecord(newDrug.approvalNumber, newDrug.barcode);
		barCode = null;
	}

	private void saveBoxRecord(String approvalNumber, String barcode) {
		Logger.log("ApprovalNumberActivity", "reqDtDrugboxSaveBox2 start");
		drugboxService.saveBoxV2(approvalNumber, barcode, "", 888888L, null);
		Logger.log("ApprovalNumberActivity", "reqDtDrugboxSaveBox2 end");
	}

	void showMatchPopup(String keyword,
			List<DrugSFDAInfoMobileEntity> primary,
			List<DrugSFDAInfoMobileEntity> secondary) {
		// New adapters and a new popup are built on every call; the keyword is written into two
		// labels.
		primaryResultAdapter = new ApprovalNumberAdapter(this);
		primaryResultAdapter.setItems(primary);
		secondaryResultAdapter = new ApprovalNumberAdapter(this);
		secondaryResultAdapter.setItems(secondary);
		resultPopup = new ApprovalResultPopup(this, primaryResultAdapter,
				secondaryResultAdapter, new ApprovalNumberItemClickListener(this));
		((TextView) resultPopup.getContentView().findViewById(R.id.tv_approval_no)).setText(keyword);

		((TextView) resultPopup.getContentView().findViewById(
				R.id.tv_from_approval_number)).setText(keyword);
		if (!resultPopup.isShowing()) {
			resultPopup.showAtLocation((View) findViewById(R.id.ll_content),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Set when the object is built, so initViews can already pass it to the keypad popup.
	 */
	private View.OnClickListener popupItemClickListener = new ApprovalKeypadListener(
			this);

	void openResultDetail(DrugSFDAInfoMobileEntity approval) {
		Intent intent = new Intent(this, ResultDetailActivity.class);
		intent.putExtra("drugSfdaId", approval.id);
		intent.putExtra("approvalNumber",
				approval.approvalNumber);
		intent.putExtra("tradeName",
				approval.tradeName);
		intent.putExtra("productNameCn",
				approval.productNameCn);
		intent.putExtra("manufacturer",
				approval.manufacturer);
		// The indication is always sent empty from this screen.
		intent.putExtra("drugIndication", "");
		intent.putExtra("dosageForm",
				approval.dosageForm);
		intent.putExtra("specifications",
				approval.specifications);
		startIntent(intent);
	}

	private void initViews() {
		numberInput = (EditText) findViewById(R.id.et_f_photo_approval_number);
		// TYPE_NULL keeps the soft keyboard from opening, so text comes only from the keypad
		// popup.
		numberInput.setInputType(InputType.TYPE_NULL);
		clearButton = (Button) findViewById(R.id.btn_f_photo_cha);
		keyboardPopup = new ApprovalNumberPopup(this, popupItemClickListener);
		// The spinner stays hidden until a search starts.
		findViewById(R.id.pb_loading).setVisibility(View.GONE);
	}

	private void bindListeners() {
		clearButton.setOnClickListener(this);
		numberInput.setOnClickListener(this);
		findViewById(R.id.tx_approval_no_title).setOnClickListener(this);
		findViewById(R.id.tx_approval_no_memo).setOnClickListener(this);
		findViewById(R.id.ll_approval_number).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	final void showErrorDialog(String message) {
		// The message is both the title and the body, and the dialog has a single button and
		// cannot be cancelled.
		Dialog dialog = DialogFactory.createCommonDialog(this, message, "确定", null,
				new ApprovalNumberDismissListener(this));
		dialog.setTitle(message);
		dialog.setCancelable(false);
		if (!isFinishing()) {
			dialog.show();
		}
	}

	private void readBarCode() {
		barCode = getIntent().getStringExtra("barCode");
	}

	final void searchApproval() {
		// The button is disabled and the spinner shown first. A blank number undoes both and shows
		// a toast; otherwise the request carries the number to its callback.
		clearButton.setEnabled(false);
		findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
		String approvalNumber = numberInput.getText().toString();
		if (StringUtils.isBlank(approvalNumber)) {
			ToastUtils.show(this, "请输入国药准字号");
			clearButton.setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
		} else {
			approvalService.requestApprovalSearch(approvalNumber,
					new ApprovalNumberQueryCallback(this, approvalNumber));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Despite the field's name, this button runs the search.
		case R.id.btn_f_photo_cha:
			searchApproval();
			break;
		case R.id.et_f_photo_approval_number:
		case R.id.tx_approval_no_title:
		case R.id.tx_approval_no_memo:
		case R.id.ll_approval_number:
			// Four views open the keypad at the bottom. Focus then moves to the input, which
			// TYPE_NULL keeps free of the system keyboard.
			keyboardPopup.showAtLocation(
					(View) findViewById(R.id.ac_approval_number),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			numberInput.setFocusable(true);
			numberInput.setFocusableInTouchMode(true);
			numberInput.requestFocus();
			break;
		case R.id.iv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_approval_number);
		initServices();
		initViews();
		bindListeners();
		// If the extra is missing, barCode stays null.
		readBarCode();
	}
}
