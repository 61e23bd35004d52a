/*
 * Stand-in for the host list screen of the SSH client module, which is outside code and not served.
 * The tools page opens it by class (NewToolsFragment, the SSH tool). This plain screen shows the
 * module's title and an empty host list; it opens no connections.
 */
package com.h3c.oasis.other.activity.fragment.ssh.org.connectbot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class HostListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("SSH hosts");
        root.addView(title);
        ListView hosts = new ListView(this);
        hosts.setEmptyView(title);
        root.addView(hosts);
        setContentView(root);
    }
}
