/*
 * Builds a scheme detail screen in code by appending each view in turn to the vertical layout
 * inherited from BaseSchemeView, so the order of calls in buildContent is the top-to-bottom order
 * on screen. All content comes from schemeInfo: a header image with the scheme name over it, the
 * top labels, a recommendation caption, a bordered three-column product table grouped by category,
 * a total price row and the bottom labels. createLayout must run first, because getLayout returns
 * null until then. Images load asynchronously through Glide, and each label image gets its height
 * only when its bitmap arrives in ImageTarget.
 */
package fenbevel.jsonbuild;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.LabelBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.Product;
import com.h3c.oasis.other.domain.response.ai_adapter.ProductBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ResultBean;
import com.h3c.oasis.other.domain.response.ai_adapter.SchemeInfoBean;

import java.util.List;

// 方案详情
public final class SchemeInfoView extends BaseSchemeView{
    /**
     * buildContent reads the scheme bean, its result, its product list and both label lists from
     * here without checks, so each must be non-null.
     */
    public final SchemeInfoBean schemeInfo;

    public SchemeInfoView(SchemeInfoBean schemeInfo, BaseStacksFragmentActivity context) {
        super(context);
        this.schemeInfo=schemeInfo;
    }

    /**
     * Nothing here clears the layout, so a second call appends a full second copy below the first.
     */
    public final void buildContent() {
        LinearLayout parent = getLayout();
        parent.setBackgroundColor(getColor2(R.color.white));

        OtherSchemeBean schemeBean = schemeInfo.getSchemeBean();
        ResultBean result = schemeBean.getResult();
        List<ProductBean> products = schemeBean.getProducts();

        // A FrameLayout is used so the title can sit centred on top of the image instead of below
        // it.
        FrameLayout headWrap = ViewUtil.createView(context, FrameLayout.class, parent,
                new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT});
        // The height uses the width factor, so the header keeps a fixed shape relative to the
        // screen width, not its height.
        ImageView img = ViewUtil.createView(context, ImageView.class, headWrap,
                new int[]{ViewGroup.LayoutParams.MATCH_PARENT, scaleWidth(180)});
        img.setMinimumHeight(scaleWidth(90));
        img.setBackgroundColor(getColor2(R.color.color_f0f0f0));
        // The image path from the result is appended to the base URL string resource. Loading is
        // asynchronous, so the grey background shows until the image arrives.
        Glide.with(context).load( context.getString(R.string.ai_adapter_base_url_img) + result.getTitle_img()).into(img);

        // The title is 360 design units wide, just under half the 750-unit width. On a 1080px
        // screen that is round(518.4), which is 518px, centred over the image.
        TextView title = ViewUtil.createView(context, TextView.class, headWrap,
                new int[]{scaleWidth(360), ViewGroup.LayoutParams.WRAP_CONTENT}, Gravity.CENTER);
        ViewUtil.setTextView(title, scaleWidth(26), Gravity.CENTER, getColor2(R.color.white),
                new int[]{scaleWidth(10), scaleWidth(15), scaleWidth(10), scaleWidth(15)}, schemeBean.getName());
        title.setBackgroundColor(getColor2(R.color.oasis_color_6000));

        List<LabelBean> labels = result.getTop_content_list();
        addLabels(labels);

        // The caption row has a fixed height of 70 units. The 2-unit line placed with
        // Gravity.BOTTOM in the same frame draws its underline.
        FrameLayout recommendWrap = ViewUtil.createView(context, FrameLayout.class, parent,
                new int[]{ViewGroup.LayoutParams.MATCH_PARENT, scaleWidth(70)});
        TextView recomment = ViewUtil.createView(context, TextView.class, recommendWrap,
                new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                new int[]{scaleWidth(20), 0, 0, 0}, Gravity.CENTER_VERTICAL);
        ViewUtil.setTextView(recomment, scaleWidth(24), getColor2(R.color.text_color_666),
                context.getString(R.string.fragment_ai_other_two_recommend_scheme_list));

        TextView line_s = ViewUtil.createView(context, TextView.class, recommendWrap,
                new int[]{ViewGroup.LayoutParams.MATCH_PARENT, scaleWidth(2)} ,Gravity.BOTTOM);
        line_s.setBackgroundColor(getColor2(R.color.line_color_e5));

        // The table is 20 units narrower than the screen and is centred. The type column gets 5/16
        // and the model column gets 8/16. Example at 1080px: 1080 - 29 = 1051, so the type column
        // is round(328.4375) = 328 and the model column is round(525.5) = 526.
        int w_width = screenWidth - scaleWidth(20);
        float divice_wid = w_width * 5 / 16f;
        float kind_wid = w_width * 8 / 16f;

        LinearLayout tableTitleWrap = ViewUtil.createView(context, LinearLayout.class, parent, new int[]{w_width, scaleWidth(70)},
                new int[]{0, scaleWidth(25), 0 , 0}, Gravity.CENTER_HORIZONTAL);
        tableTitleWrap.setOrientation(LinearLayout.HORIZONTAL);
        tableTitleWrap.setBackgroundResource(R.drawable.rectangle_bg_5a7df8);

        // These header cell widths must match the ones used for each product row in the loop
        // below, or the columns will not line up.
        TextView device_type = ViewUtil.createView(context, TextView.class, tableTitleWrap, new int[]{Math.round(divice_wid), ViewGroup.LayoutParams.MATCH_PARENT});
        ViewUtil.setTextView(device_type, scaleWidth(26), Gravity.CENTER, getColor2(R.color.white), context.getString(R.string.ai_adapter_device_type));
        TextView line1 = ViewUtil.createView(context, TextView.class, tableTitleWrap, new int[]{scaleWidth(2), ViewGroup.LayoutParams.MATCH_PARENT});
        line1.setBackgroundColor(getColor2(R.color.line_color_e5));
        TextView device_model = ViewUtil.createView(context, TextView.class, tableTitleWrap, new int[]{Math.round(kind_wid), ViewGroup.LayoutParams.MATCH_PARENT});
        ViewUtil.setTextView(device_model, scaleWidth(26), Gravity.CENTER, getColor2(R.color.white), context.getString(R.string.ai_adapter_device_model));
        TextView line2 = ViewUtil.createView(context, TextView.class, tableTitleWrap, new int[]{scaleWidth(2), ViewGroup.LayoutParams.MATCH_PARENT});
        line2.setBackgroundColor(getColor2(R.color.line_color_e5));
        // In the horizontal LinearLayout, MATCH_PARENT gives this last cell whatever width is left
        // after the two cells and the two 2-unit separators before it.
        TextView device_amount = ViewUtil.createView(context, TextView.class, tableTitleWrap, new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT});
        ViewUtil.setTextView(device_amount, scaleWidth(26), Gravity.CENTER, getColor2(R.color.white), context.getString(R.string.ai_adapter_device_amount));

        // Holds the group sort of the last rendered row. It starts at -1, so the first rendered
        // product always opens a group header unless its own sort value is -1.
        int k_idx = -1;
        for (int idx = 0; idx < products.size(); ++idx) {
            ProductBean product = products.get(idx);
            Product bestProduct = product.getBestOne();
            // A product with no best match adds no row and leaves k_idx unchanged, so it never
            // opens or closes a group.
            if (bestProduct == null)
                continue;
            // A header is added whenever the sort differs from the previous rendered row, so
            // products are expected to arrive ordered by group. Sorts 1,1,2 give headers before
            // the first and third rows, while 1,2,1 gives three headers.
            if (k_idx != product.getProductGroupSort()) {
                // kind type
                addDivider(w_width);
                FrameLayout kind = addSection( w_width);
                TextView kind_type = ViewUtil.createView(context, TextView.class, kind, new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                        new int[]{scaleWidth(20), 0, 0, 0}, Gravity.CENTER_VERTICAL);
                ViewUtil.setTextView(kind_type, scaleWidth(26), getColor2(R.color.text_color_333), product.getProductGroupName());
            }
            // Rows inside one group get no divider between them, because addDivider is called only
            // before a group header.
            FrameLayout device = addSection(w_width);
            LinearLayout content = ViewUtil.createView(context, LinearLayout.class, device, new int[]{ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT},Gravity.CENTER_HORIZONTAL);
            content.setOrientation(LinearLayout.HORIZONTAL);
            TextView device_kind = ViewUtil.createView(context, TextView.class, content, new int[]{Math.round(divice_wid), ViewGroup.LayoutParams.MATCH_PARENT});
            ViewUtil.setTextView(device_kind, scaleWidth(24), Gravity.CENTER_VERTICAL, getColor2(R.color.text_color_666), new int[]{scaleWidth(30), 0, 0, 0}, product.getProductTypeName());
            TextView device_name = ViewUtil.createView(context, TextView.class, content, new int[]{Math.round(kind_wid), ViewGroup.LayoutParams.MATCH_PARENT});
            ViewUtil.setTextView(device_name, scaleWidth(24), Gravity.CENTER, getColor2(R.color.text_color_666), bestProduct.getName());
            TextView device_count = ViewUtil.createView(context, TextView.class, content, new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT});
            ViewUtil.setTextView(device_count, scaleWidth(24), Gravity.CENTER, getColor2(R.color.text_color_666), product.getCount() + "");

            // This is updated only after the row is built, so the comparison above always sees the
            // previous rendered row.
            k_idx = product.getProductGroupSort();
        }

        // Closes the table with a line under the last row, then adds a bordered total row with
        // another divider under it.
        addDivider(w_width);

        FrameLayout totalWraap = addSection(w_width);
        TextView total = ViewUtil.createView(context, TextView.class, totalWraap, new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        // The label is the string resource directly followed by the price, with no separator added
        // here.
        ViewUtil.setTextView(total, scaleWidth(26), getColor2(R.color.text_color_333), new int[]{0, 0 , scaleWidth(20), 0}, context.getString(R.string.fragment_ai_other_two_amount_to)  + schemeBean.getPrice());
        total.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addDivider(w_width);

        // The bottom labels go after the table and use the same rendering rules as the top labels.
        List<LabelBean> bottomLabels = result.getBottom_content_list();
        addLabels(bottomLabels);
    }

    /**
     * Adds a horizontal rule 2 units thick and of the given width, centred in the page. Table rows
     * draw only their left and right edges, so this supplies the horizontal borders.
     */
    public final void addDivider(int width) {
        TextView divider = ViewUtil.createView(context, TextView.class, getLayout(),
                new int[]{width, scaleWidth(2)}, Gravity.CENTER_HORIZONTAL);
        divider.setBackgroundColor(getColor2(R.color.line_color_e5));
    }

    /**
     * Builds one table row: a centred frame 70 units high with 2-unit vertical lines at its left
     * and right edges, the second pushed right by Gravity.RIGHT. Callers add the row content to
     * the returned frame.
     */
    public final FrameLayout addSection(int w_width) {
        FrameLayout wrap = ViewUtil.createView(context, FrameLayout.class, getLayout(), new int[]{w_width, scaleWidth(70)},
                Gravity.CENTER_HORIZONTAL);
        TextView line_s = ViewUtil.createView(context, TextView.class, wrap,
                new int[]{scaleWidth(2), ViewGroup.LayoutParams.MATCH_PARENT});
        line_s.setBackgroundColor(getColor2(R.color.line_color_e5));
        TextView line_e = ViewUtil.createView(context, TextView.class, wrap,
                new int[]{scaleWidth(2), ViewGroup.LayoutParams.MATCH_PARENT}, Gravity.RIGHT);
        line_e.setBackgroundColor(getColor2(R.color.line_color_e5));
        return wrap;
    }

    /**
     * Renders tag-like labels in list order, one view each, choosing the style from the label
     * name. An empty list adds nothing. For example, a "strong" label becomes bold 26-unit dark
     * text with no right-side value. Unknown names fall back to plain grey text styled like "p"
     * but without its leading spaces.
     */
    public final void addLabels(List<LabelBean> labels) {
        for (LabelBean label : labels) {
            String value;
            switch (label.getLabelName()) {
                // Paragraph text is prefixed with two spaces to indent its first line.
                case "p":
                    TextView pLabel = ViewUtil.createView(context, TextView.class, getLayout(),
                            new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                            new int[]{scaleWidth(20), scaleWidth(5), scaleWidth(20), scaleWidth(5)});
                    ViewUtil.setTextView(pLabel, scaleWidth(24), getColor2(R.color.text_color_666),
                            StringBuilderUtil.startBuilder("  ").append(label.getLabelText()).toString());
                    break;
                case "strong":
                    TextView strong = ViewUtil.createView(context, TextView.class, getLayout(),
                            new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                            new int[]{scaleWidth(20), scaleWidth(5), 0, scaleWidth(5)});
                    ViewUtil.setTextView(strong, scaleWidth(26), getColor2(R.color.text_color_333), label.getLabelText());
                    strong.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                // The heading uses the largest size here (42 units), bold and centred, with 40 and
                // 20 units on its sides.
                case "h2":
                    TextView h2 = ViewUtil.createView(context, TextView.class, getLayout(),
                            new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                            new int[]{scaleWidth(40), scaleWidth(20), scaleWidth(40), scaleWidth(20)}, Gravity.CENTER);
                    ViewUtil.setTextView(h2, scaleWidth(42), Gravity.CENTER_HORIZONTAL, getColor2(R.color.text_color_333), label.getLabelText());
                    h2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                // Only a wrapper is added now and the ImageView is created later in ImageTarget.
                // The wrapper therefore holds this image's place in the page order even though the
                // later labels are added before the bitmap arrives.
                case "img":
                    FrameLayout imgWrap = ViewUtil.createView(context, FrameLayout.class, getLayout(),
                            new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                            new int[]{scaleWidth(20), 0, scaleWidth(20), 0});
                    String imgUrl = label.getLabelStyle();
                    // StringUtil.getNeedStr pulls a path out of the style text using a pattern for
                    // slash-separated segments ending in .png. That path is then joined to the
                    // base image URL.
                    value = context.getString(R.string.ai_adapter_base_url_img) + StringUtil.getNeedStr(imgUrl, "(/[a-zA-Z0-9_-]+)+.png");
                    // The image is first loaded as a bitmap only to learn its size. The same URL
                    // is loaded again into a view once its height is known.
                    Glide.with(context).asBitmap().load(value).into(new ImageTarget(imgWrap, value));
                    break;
                default:
                    TextView otherLabel = ViewUtil.createView(context, TextView.class, getLayout(),
                            new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                            new int[]{scaleWidth(20), scaleWidth(5), scaleWidth(20), scaleWidth(5)});
                    ViewUtil.setTextView(otherLabel, scaleWidth(24), getColor2(R.color.text_color_666), label.getLabelText());
                    break;
            }
        }
    }

    /**
     * A Glide target tied to one label's wrapper frame and URL. It uses the outer view's
     * screenWidth, scale helpers and context to size and add the image.
     */
    public final class ImageTarget extends OasisTarget<Bitmap> {
        public final FrameLayout layout;
        public final String url;

        public ImageTarget(FrameLayout layout, String url) {
            this.layout = layout;
            this.url = url;
        }

        @Override
        public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            int originWidth = resource.getWidth();
            int originHeight = resource.getHeight();
            // This local scaleWidth is the target width in pixels: the screen width less 40 units,
            // matching the 20 units passed for each side of the wrapper.
            int scaleWidth = screenWidth - scaleWidth(40);
            // The height keeps the bitmap's aspect ratio. At 1080px the width is 1080 -
            // round(57.6) = 1022, so a 500x250 bitmap gives round(1022 / 500 * 250) = 511.
            int countHeight = Math.round(scaleWidth / (float) originWidth * originHeight);
            ImageView imageView = ViewUtil.createView(context, ImageView.class, layout,
                    new int[]{ViewGroup.LayoutParams.MATCH_PARENT, countHeight});
            // This second load of the URL fills the view that was just sized and added to the
            // wrapper.
            Glide.with(context).load(url).into(imageView);
        }
    }
}
