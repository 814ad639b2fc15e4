/*
 * Shows the store's mobile site in a WebView under a four-tab bottom bar. onCreate registers each
 * tab with an id, a label and normal and selected icons. A click listener then maps the tab id to
 * one of four fixed URLs and loads it in the same WebView. The WebView starts on the campaigns
 * page and reads from the shared CookieManager that HttpUtil.login fills with the login session
 * cookies, so pages load as the signed-in user.
 */
package com.belvelia.limango.acts;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvelia.limango.R;
import com.belvelia.limango.views.BottomTabBar;
import com.belvelia.limango.views.TabBar;

public class ActWeb extends Activity {

	/**
	 * Fixed pages loaded by the tab listener; the campaigns page is also the first one shown.
	 */
	private static final String URL_HESABIM = "https://m.shop.example/home/account/edit_personals/index.php";
	private static final String URL_KAMPANYALAR = "https://m.shop.example/home/index.php";
	private static final String URL_SEPET = "https://m.shop.example/shop/cart/index.php";
	private static final String URL_HELP = "https://m.shop.example/home/help";

	/**
	 * Tab ids given to TabBar.TabMember and handed back to onTabClick; an id outside these four
	 * loads nothing.
	 */
	private static final int TAB_KAMPANYALAR = 1;
	private static final int TAB_HESABIM = 2;
	private static final int TAB_SEPETIM = 3;
	private static final int TAB_YARDIM = 4;
	private WebView webView;
	private String url;
	private BottomTabBar tabBar;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        tabBar = findViewById(R.id.tabBar);
        tabBar.addTabMember(new TabBar.TabMember(TAB_KAMPANYALAR, getString(R.string.tab_kampanya), R.drawable.kampanyalar, R.drawable.kampanyalarselected));
        tabBar.addTabMember(new TabBar.TabMember(TAB_HESABIM, getString(R.string.tab_hesabim), R.drawable.hesabim, R.drawable.hesabimselected));
        tabBar.addTabMember(new TabBar.TabMember(TAB_SEPETIM, getString(R.string.tab_sepetim), R.drawable.sepetim, R.drawable.sepetimselected));
        tabBar.addTabMember(new TabBar.TabMember(TAB_YARDIM, getString(R.string.tab_help), R.drawable.yardim, R.drawable.yardimselected));
        tabBar.setOnTabClickListener(new TabBar.OnTabClickListener() {
			@Override
			public void onTabClick(int tabId) {
				switch(tabId){
				case TAB_HESABIM:
		        	Log.i("Storefront", URL_HESABIM);
		            webView.loadUrl(URL_HESABIM);
					break;
				case TAB_KAMPANYALAR:
		        	Log.i("Storefront", URL_KAMPANYALAR);
		            webView.loadUrl(URL_KAMPANYALAR);
					break;
				case TAB_SEPETIM:
		        	Log.i("Storefront", URL_SEPET);
		            webView.loadUrl(URL_SEPET);
					break;
				case TAB_YARDIM:
		        	Log.i("Storefront", URL_HELP);
		            webView.loadUrl(URL_HELP);
					break;
				}
			}
		});

        // The tab listener reads webView only when a tab is clicked, which happens after onCreate
        // has returned and this assignment has run.
        webView = findViewById(R.id.webView);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The sync manager must be created before getInstance is called. The cookie lookup below
        // only logs whether a cookie is stored for the host.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        String cookie = CookieManager.getInstance().getCookie("m.shop.example");        
        Log.i("Storefront", "cookie present=" + (cookie != null));
        webView.loadUrl(URL_KAMPANYALAR);
        
        // Returning the superclass result keeps link clicks inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    return super.shouldOverrideUrlLoading(view,url);
			}});
     }
    
}
