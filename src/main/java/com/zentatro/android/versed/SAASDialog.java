/*
 * Shows the app's about screen when started with a "type" extra equal to "about" (case ignored).
 * It asks for a custom title bar before loading the about layout, then installs the title layout.
 * If the title view is found, it sets the title, makes three text views follow tapped links, and
 * shows this package's version name.
 */
package com.zentatro.android.versed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

public class SAASDialog extends Activity {
	private String _type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView; the returned flag decides
		// whether the custom title layout is installed.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			_type = extras.getString("type");
		
		if (_type.equalsIgnoreCase("about"))
			setContentView(R.layout.saas_custom_about); 
		
		if (customTitleSupported)
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.saas_dialog_custom_title);
		
		TextView title = (TextView)findViewById(R.id.saas_custom_title);
		
		// findViewById returns null when no view with this id is in the window, and then all of
		// the about setup below is skipped.
		if (title != null) {
			if (_type.equalsIgnoreCase("about")) {
				title.setText("About Verse[d]");
				TextView zentatro = (TextView)findViewById(R.id.website_zentatro);
				// LinkMovementMethod lets link spans in these texts be tapped and followed.
				zentatro.setMovementMethod(LinkMovementMethod.getInstance());
				
				TextView email = (TextView)findViewById(R.id.support_email);
				email.setMovementMethod(LinkMovementMethod.getInstance());
				
				TextView about = (TextView)findViewById(R.id.more_zentatro);
				about.setMovementMethod(LinkMovementMethod.getInstance());
				
				String version = null;
		        try {
		        	// Reads versionName for this app's own package; if the lookup fails, the trace
		        	// is printed and version stays null.
		        	PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		        	version = packageInfo.versionName;
		        } catch(PackageManager.NameNotFoundException e) {
		        	e.printStackTrace();
	        	}
		        
		        TextView versionText = (TextView)findViewById(R.id.version_number);
		        versionText.setText("Version " + version);
			}
		}
	}
}
