/*
 * Handles the Cancel button of a tip's read-analysis dialog. Its onClick is empty, so the button
 * only closes the dialog.
 */
package com.torroren.adapters;

import android.content.DialogInterface;

final class TipCancelClickListener implements DialogInterface.OnClickListener 
{
    final TipClickListener parent;
    TipCancelClickListener(TipClickListener parent)
    {
        this.parent		= parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        
    }
}
