/*
 * Opens the ADR detail screen for a tapped ADR row. It passes the drug's SFDA id, the loaded ADR
 * data, the row's ADR id and the drug info as intent extras.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.view.View;

/**
 * Opens {@link AdrDetailActivity} for a selected ADR item.
 *
 */
class AdrItemClickListener implements View.OnClickListener {

    private final ResultDetailActivity activity;

    AdrItemClickListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hidden rows and rows without a tag are ignored. The tag holds the ADR id and must be a
        // Long, or the cast below throws.
        if (View.GONE == v.getVisibility() || v.getTag() == null) {
            return;
        }
        Long drugAdrId = (Long) v.getTag();
        Intent intent = new Intent(activity.context, AdrDetailActivity.class);
        intent.putExtra("drugSfdaId", activity.sfdaId);
        intent.putExtra("adrInfoEntity", activity.drugAdrData);
        intent.putExtra("drugAdrId", drugAdrId);
        intent.putExtra("drugInfoEntity", activity.drugInfo);
        activity.startIntent(intent);
    }
}
