/*
 * Fills a MessageDialog with one species' entry: the species name becomes the title, six labelled
 * fact lines and the description are built into one text, and the dialog itself is the close
 * button's listener, so its onClick only dismisses it.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.view.View;

import com.calnoria.dinogame.R;

import garteto.cage.Specie;
import garteto.dialog.MessageDialog;

/**
 * Encyclopedia page of one species: its name as the title, then its facts and description. Close
 * dismisses it.
 */
public class SpecieInfoDialog extends MessageDialog implements View.OnClickListener
{
	public SpecieInfoDialog(Context context, Specie specie)
	{
		super(context);
		setItemName(specie.getName());
		StringBuilder text = new StringBuilder();
		text.append("Pronounced: ").append(specie.getPronounced()).append('\n');
		text.append("Name meaning: ").append(specie.getNameMeaning()).append('\n');
		text.append("Length: ").append(specie.getLength()).append('\n');
		text.append("Era: ").append(specie.getEra()).append('\n');
		text.append("Diet: ").append(specie.getDiet()).append('\n');
		// The double newline leaves a blank line between the fact lines and the description.
		text.append("Found in: ").append(specie.getFoundIn()).append("\n\n");
		text.append(specie.getDescription());
		setExplain(text);
		setSkipButtonRes(R.string.close, this);
	}

	@Override
	public void onClick(View view)
	{
		dismiss();
	}
}
