package garteto.dialog2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garteto.util.ResourceLookup;
import garteto.dialog.MessageDialog;

class RateClickListener implements View.OnClickListener
{
    private final MessageDialog dialog;
    private final Context context;

    RateClickListener(MessageDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        String url = null;
        if (ResourceLookup.hasResource(context, "string", "configVersion"))
        {
            String configVersion = context.getString(ResourceLookup.getStringId(context, "configVersion"));
            int configResource = ResourceLookup.getStringId(context, "market_url_" + configVersion);
            url = context.getString(configResource);
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (url == null || "".equals(url))
        {
            i.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        }
        else
        {
            // The package name is appended as is, so a configured URL must end exactly where the
            // package id belongs.
            i.setData(Uri.parse(url + context.getPackageName()));
        }
        try
        {
            context.startActivity(i);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
