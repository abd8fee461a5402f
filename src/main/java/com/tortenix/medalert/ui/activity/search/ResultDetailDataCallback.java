/*
 * Applies a drug-detail result to ResultDetailActivity by writing straight into that activity's
 * fields and views. A null result shows the network-error toast. A result whose rsStatus is "ok"
 * collects highlight keywords and shows or hides the approval-number row. It then requests ADR
 * data for the activity's sfdaId, sets the company icon and box pictures, copies the first box
 * picture onto drugSearchDoc and refreshes the favourite state. Any other status shows the
 * server's error message.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugBoxPicEntity;
import com.tortenix.medalert.entity.DrugInfoEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class ResultDetailDataCallback implements ObjectCallback{

    private final ResultDetailActivity resultActivity;

    ResultDetailDataCallback(ResultDetailActivity drugDetailActivity) {
        resultActivity = drugDetailActivity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(resultActivity.context, resultActivity.getString(R.string.common_neterror));
        } else {
            // The cast expects the caller to deliver a DrugInfoEntity. It is stored on the
            // activity first because every step below reads it back through
            // resultActivity.drugInfo.
            resultActivity.drugInfo = (DrugInfoEntity) result;
            if ("ok".equals(resultActivity.drugInfo.rsStatus)) {
                if (!StringUtils.isBlank(resultActivity.drugInfo.goodsName)) {
                    resultActivity.highlightKeywords.add(resultActivity.drugInfo.goodsName);
                }
                // The simple common name wins; the full common name is added only when the simple
                // one is blank, so at most one common-name form is highlighted.
                if (!StringUtils.isBlank(resultActivity.drugInfo.simpleCommonName)) {
                    resultActivity.highlightKeywords.add(resultActivity.drugInfo.simpleCommonName);
                } else if (!StringUtils.isBlank(resultActivity.drugInfo.commonName)) {
                    resultActivity.highlightKeywords.add(resultActivity.drugInfo.commonName);
                }
                
                // The title and value hide together and the text is cleared, so a blank approval
                // number leaves no text from an earlier result behind.
                if (StringUtils.isBlank(resultActivity.drugInfo.fromApprovalNumber)) {
                    resultActivity.findViewById(R.id.tv_from_approval_number_title).setVisibility(View.GONE);
                    resultActivity.fromApprovalNumberText.setVisibility(View.GONE);
                    resultActivity.fromApprovalNumberText.setText("");
                } else {
                    resultActivity.findViewById(R.id.tv_from_approval_number_title).setVisibility(View.VISIBLE);
                    resultActivity.fromApprovalNumberText.setVisibility(View.VISIBLE);
                    resultActivity.fromApprovalNumberText.setText(resultActivity.drugInfo.fromApprovalNumber);
                }
                
                resultActivity.requestAdrData(resultActivity.sfdaId);
                resultActivity.setPublicCompanyIcon(resultActivity.drugInfo.publicFlg);
                resultActivity.showBoxPics(resultActivity.drugInfo.drugBoxPics);
                // Only the first box picture is stored, as one-element lists. With no pictures,
                // drugSearchDoc keeps whatever picPath and picStorageFlg it already had.
                if (null != resultActivity.drugInfo && !ListUtils.isEmpty(resultActivity.drugInfo.drugBoxPics)) {
                    List<String> picPathList = new ArrayList<String>();
                    List<Double> picStorageFlgList = new ArrayList<Double>();
                    DrugBoxPicEntity drugbox = resultActivity.drugInfo.drugBoxPics.get(0);
                    picPathList.add(drugbox.path);
                    // storageFlg goes through its string form, e.g. 1 becomes "1" and then 1.0. A
                    // form that does not parse throws NumberFormatException.
                    picStorageFlgList.add(Double.parseDouble(String.valueOf(drugbox.storageFlg)));
                    resultActivity.drugSearchDoc.picPath = picPathList;
                    resultActivity.drugSearchDoc.picStorageFlg = picStorageFlgList;
                }
                // This runs after the picture fields are set, so the drugSearchDoc passed to
                // isCollected already carries them; the boxed result is unboxed with intValue().
                resultActivity.setFavoriteState(resultActivity.favoriteStore.isCollected(resultActivity.drugSearchDoc).intValue());
            } else {
                // This branch reads errInfo from the same entity, so a non-ok result is expected
                // to carry it.
                ToastUtils.showLongToast(resultActivity.context, resultActivity.drugInfo.errInfo.errMessage);
            }
        }
    }
}
