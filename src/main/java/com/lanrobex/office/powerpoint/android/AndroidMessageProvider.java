/*
 * Turns a numeric error code into user-facing text from the Android string resources of the held
 * Context. Codes 101, 102 and 103 map to file-missing, file-access and wrong-extension messages,
 * and any other code gets the unknown-error string.
 */
package com.lanrobex.office.powerpoint.android;

import android.content.Context;

import com.lanrobex.office.powerpoint.IMessageProvider;
import com.lanrobex.office.powerpoint.R;

public class AndroidMessageProvider implements IMessageProvider{
	
	private Context context;
    /**
     * The context must be non-null, because every branch of getMessage reads a resource through
     * it.
     */
    public AndroidMessageProvider(Context ctx)
    {
        context = ctx;
    }

	@Override
	public String getMessage(int errorCode) {

		String msg = null;
        switch (errorCode)
        {
                case 101:
                    msg = context.getText(R.string.ppt_file_not_exists).toString();
                    break;
                case 102:
                    msg = context.getText(R.string.ppt_file_access_fail).toString();
                    break;
                case 103:
                    msg = context.getText(R.string.ppt_file_extension_not_correct).toString();
                    break;
                default :
                	// getString already returns a String, so no toString call is needed here.
                	msg = context.getString(R.string.ppt_unknow);
        }
        
        return msg;
	}

}
