/*
 * Handles a click on a tip row by showing a dialog titled with the tip's home and away teams that
 * asks whether to read the full analysis. Yes goes to TipReadClickListener with the same tip, and
 * Cancel goes to TipCancelClickListener. Both keep this listener as their parent and reach the
 * adapter's context through it.
 */
package com.torroren.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.torroren.bettingexpert.R;
import com.torroren.core.SessionStore;

final class TipClickListener implements View.OnClickListener 
{
    final TipListAdapter adapter;
	private final SessionStore tip;
	
	TipClickListener(TipListAdapter adapter, SessionStore tip)
	{
		this.adapter	= adapter;
		this.tip		= tip;
	}

	@Override
	public final void onClick(View view) 
	{
        String title	= tip.homeTeam+ " - "+ tip.awayTeam;
        AlertDialog.Builder alert=new AlertDialog.Builder(adapter.getContext());
        alert.setTitle(title);
        alert.setMessage(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_READFULLANALYSIS)+" ?");
        // Cancelable means a back press closes the dialog without calling either button handler.
        alert.setCancelable(true);
        alert.setPositiveButton(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_YES), new TipReadClickListener(this, tip));
        alert.setNegativeButton(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_CANCEL), new TipCancelClickListener(this)
                                                                                        );
        AlertDialog alertDialog =alert.create();
        alertDialog.show();
	}
}
