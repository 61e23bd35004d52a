package scratch_t11;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.BarcodeScanningActivity;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningProject;
import com.h3c.oasis.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LitePalProbeTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    @Test
    public void probe() {
        try {
            BarcodeScanningProject p = new BarcodeScanningProject();
            p.setProjectName("hall");
            p.save();
            BarcodeScanningActivity a = Robolectric.buildActivity(BarcodeScanningActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BarcodeScanningActivity.class)).setup().get();
            AppDriver.settle(500);
            System.out.println("PROJECTS " + a.projects.size() + " items " + a.adapter.getItemCount());
            dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
