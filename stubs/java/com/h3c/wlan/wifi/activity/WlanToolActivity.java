/*
 * Stand-in part shared by the screens of the separate WLAN tools module (com.h3c.wlan.wifi.activity,
 * outside code, not in this code base) that the tools tab opens by name (NewToolsFragment): one
 * page (layout activity_wlan_tool) with the tool's name, up to two fields the user fills, a start
 * button and the result. A tool checks the typed input on the main thread (an error shows as the
 * result), then does its work on a thread of its own and shows what it found.
 */
package com.h3c.wlan.wifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.other.R;

abstract class WlanToolActivity extends Activity {
    EditText first;
    EditText second;
    TextView result;
    private Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_tool);
        first = findViewById(R.id.wlan_tool_input);
        second = findViewById(R.id.wlan_tool_input2);
        result = findViewById(R.id.wlan_tool_result);
        start = findViewById(R.id.wlan_tool_start);
        ((TextView) findViewById(R.id.wlan_tool_title)).setText(title());
        first.setHint(firstHint());
        if (firstHint() != R.string.wlan_tool_host_hint) {
            first.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        if (secondHint() == 0) {
            second.setVisibility(View.GONE);
        } else {
            second.setHint(secondHint());
        }
        start.setOnClickListener(v -> {
            String error = check();
            if (error != null) {
                result.setText(error);
                return;
            }
            start.setEnabled(false);
            result.setText(R.string.wlan_tool_running);
            new Thread(() -> {
                String out;
                try {
                    out = run();
                } catch (Exception e) {
                    out = getString(R.string.wlan_tool_failed, String.valueOf(e.getMessage()));
                }
                String shown = out;
                runOnUiThread(() -> {
                    result.setText(shown);
                    start.setEnabled(true);
                });
            }, "wlan-tool").start();
        });
    }

    abstract int title();

    abstract int firstHint();

    /** 0 when the tool takes one field. */
    abstract int secondHint();

    /** Reads and checks the typed input; the error to show, or null to run. */
    abstract String check();

    /** Does the work off the main thread; the text to show. */
    abstract String run() throws Exception;

    String text(EditText field) {
        return field.getText().toString().trim();
    }

    /** The typed whole number, the default when the field is empty, or null when it is no number. */
    static Integer number(String typed, int empty) {
        if (typed.isEmpty()) {
            return empty;
        }
        try {
            return Integer.valueOf(typed);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Runs a program of this phone and returns what it printed (both streams). */
    static String exec(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()))) {
            for (String line; (line = in.readLine()) != null; ) {
                out.append(line).append('\n');
            }
        }
        p.waitFor();
        return out.toString();
    }
}
