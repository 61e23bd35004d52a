/*
 * Builds and fills legacy .xls spreadsheets with the jxl library: one column-per-field sheet of
 * project devices, one of scanned access points, and a two-column sheet of signal readings. Every
 * public writer first calls initStyles to fill the shared static fonts and cell formats, and
 * usually calls clearStyles at the end to drop them, so these fields hold valid formats only
 * during a call and concurrent calls share them. createWorkbookWithHeader writes row 0 of a file,
 * and the two append methods then reopen that same file and write data from row 1 down.
 */
package fenbevel.excel;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.find_ap.FindAPRunActivity;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningAp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import fenbevel.projectlist.ProjectDevice;

public final class ExcelUtils {
    /**
     * Shared style for the title cell; built by initStyles and reset to null by clearStyles, so it
     * is only non-null between those calls.
     */
    public static WritableFont titleFont;
    public static WritableCellFormat titleFormat;

    public static WritableFont headerFont;
    public static WritableCellFormat headerFormat;

    public static WritableFont cellFont;
    /**
     * Body-cell format used by both append methods for every data cell.
     */
    public static WritableCellFormat cellFormat;

    /**
     * Drops every shared font and format; a later writer must call initStyles again before using
     * them.
     */
    public static void clearStyles() {
        titleFont = null;
        titleFormat = null;
        headerFont = null;
        headerFormat = null;
        cellFont = null;
        cellFormat = null;
    }

    /**
     * Reopens fileName.xls in the apScan folder and writes one row per device with columns custom
     * type, model and serial number. An empty or null list returns before touching the file.
     */
    public static void appendDeviceInfoList(ArrayList<ProjectDevice> appendList, String fileName) {
        initStyles();
        if (appendList == null || appendList.size() <= 0) {
            clearStyles();
            return;
        }
        InputStream inputStream = null;
        WritableWorkbook wwb = null;
        try {
            Workbook readWorkBook = null;
            WorkbookSettings workbookSettings = new WorkbookSettings();
            workbookSettings.setEncoding("UTF-8");
            // Re-open the existing file and append rows below the header
            inputStream = new FileInputStream(FileUtil.createFileInFiles(fileName + ".xls", "apScan"));
            readWorkBook = Workbook.getWorkbook(inputStream);
            // The WorkbookSettings built above is not passed to either call, so both use jxl
            // defaults.
            wwb = Workbook.createWorkbook(FileUtil.createFileInFiles(fileName + ".xls", "apScan"), readWorkBook);
            WritableSheet sheet = wwb.getSheet(0);

            // Data always starts at row 1, below the header row, so two devices land in rows 1 and
            // 2. A second call writes over these rows again rather than after them.
            for (int row = 0; row < appendList.size(); row++) {
                ProjectDevice projectDevice = appendList.get(row);

                for (int col = 0; col < 3; col++) {
                    if (col == 0) {
                        // An empty field is shown as a fixed placeholder text instead of leaving
                        // the cell blank.
                        if (TextUtils.isEmpty(projectDevice.getCustomType())) {
                            sheet.addCell(new Label(col, row + 1, "未知", cellFormat));
                        } else {
                            sheet.addCell(new Label(col, row + 1, projectDevice.getCustomType(), cellFormat));
                        }
                        // Width is the text length plus 8 characters, so a 12-character value
                        // gives width 20. Each row resets the width, so the last row's value
                        // decides the final column width.
                        sheet.setColumnView(col, (TextUtils.isEmpty(projectDevice.getCustomType()) ? "未知" : projectDevice.getCustomType()).length() + 8);
                    } else if (col == 1) {
                        if (TextUtils.isEmpty(projectDevice.getDevModel())) {
                            sheet.addCell(new Label(col, row + 1, "未知", cellFormat));
                        } else {
                            sheet.addCell(new Label(col, row + 1, projectDevice.getDevModel(), cellFormat));
                        }
                        sheet.setColumnView(col, (TextUtils.isEmpty(projectDevice.getDevModel()) ? "未知" : projectDevice.getDevModel()).length() + 8);
                    } else {
                        if (TextUtils.isEmpty(projectDevice.getDevSn())) {
                            sheet.addCell(new Label(col, row + 1, "未知", cellFormat));
                        } else {
                            sheet.addCell(new Label(col, row + 1, projectDevice.getDevSn(), cellFormat));
                        }
                        sheet.setColumnView(col, (TextUtils.isEmpty(projectDevice.getDevSn()) ? "未知" : projectDevice.getDevSn()).length() + 8);
                    }
                }
                // jxl row heights are in twentieths of a point, so 350 makes every data row 17.5
                // points tall.
                sheet.setRowView(row + 1, 350);
            }
            // Nothing reaches the file until write; close in the finally block then completes and
            // releases the output.
            wwb.write();
        } catch (Exception e) {
            // On failure the method returns early. The finally block still closes the streams, but
            // clearStyles is skipped and the styles stay built.
            e.printStackTrace();
            return;
        } finally {
            // The writable workbook is closed before the input stream it was copied from.
            if (wwb != null) {
                try {
                    wwb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        clearStyles();
    }

    /**
     * Same read-copy-write flow as appendDeviceInfoList, but always on apscan.xls in the apScan
     * folder, with four columns: AP name, MAC, serial number and region name.
     */
    public static void appendApScanList(List<BarcodeScanningAp> appendList) {
        initStyles();
        // The log message is the same on the empty path, the error path and the success path, so
        // the log alone cannot tell them apart.
        if (appendList == null || appendList.size() <= 0) {
            LogUtil.d("ExcelUtils", "writeApScanListToExcel: ");
            clearStyles();
            return;
        }
        InputStream inputStream = null;
        WritableWorkbook wwb = null;
        try {
            Workbook readWorkBook = null;
            WorkbookSettings workbookSettings = new WorkbookSettings();
            workbookSettings.setEncoding("UTF-8");
            // Re-open the existing file and append rows below the header
            inputStream = new FileInputStream(FileUtil.createFileInFiles("apscan" + ".xls", "apScan"));
            readWorkBook = Workbook.getWorkbook(inputStream);
            wwb = Workbook.createWorkbook(FileUtil.createFileInFiles("apscan" + ".xls", "apScan"), readWorkBook);
            WritableSheet sheet = wwb.getSheet(0);

            for (int row = 0; row < appendList.size(); row++) {
                BarcodeScanningAp barcodeScanningAp = appendList.get(row);

                // Only the name (column 0) and region name (column 3) get the "N/A" fallback; MAC
                // and serial are written as they come.
                for (int col = 0; col < 4; col++) {
                    if (col == 0) {
                        if (TextUtils.isEmpty(barcodeScanningAp.getApName())) {
                            sheet.addCell(new Label(col, row + 1, "N/A", cellFormat));
                        } else {
                            sheet.addCell(new Label(col, row + 1, barcodeScanningAp.getApName(), cellFormat));
                        }
                        sheet.setColumnView(col, (TextUtils.isEmpty(barcodeScanningAp.getApName()) ? "N/A" : barcodeScanningAp.getApName()).length() + 8);
                    } else if (col == 1) {
                        sheet.addCell(new Label(col, row + 1, barcodeScanningAp.getMac(), cellFormat));
                        sheet.setColumnView(col, barcodeScanningAp.getMac().length() + 8);
                    } else if (col == 2) {
                        sheet.addCell(new Label(col, row + 1, barcodeScanningAp.getSn(), cellFormat));
                        sheet.setColumnView(col, barcodeScanningAp.getSn().length() + 8);
                    } else {
                        // The region object is read three times per row, for the empty check, the
                        // cell and the width.
                        if (TextUtils.isEmpty(barcodeScanningAp.getRegion().getName())) {
                            sheet.addCell(new Label(col, row + 1, "N/A", cellFormat));
                        } else {
                            sheet.addCell(new Label(col, row + 1, barcodeScanningAp.getRegion().getName(), cellFormat));
                        }
                        sheet.setColumnView(col, (TextUtils.isEmpty(barcodeScanningAp.getRegion().getName()) ? "N/A" : barcodeScanningAp.getRegion().getName()).length() + 8);
                    }
                }
                sheet.setRowView(row + 1, 350);
            }
            wwb.write();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("ExcelUtils", "writeApScanListToExcel: ");
            return;
        } finally {
            if (wwb != null) {
                try {
                    wwb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.d("ExcelUtils", "writeApScanListToExcel: ");
        clearStyles();
    }

    /**
     * Rebuilds all three styles: a 14-point bold light-blue title on very light yellow, a 10-point
     * bold header on 25% grey, and a 10-point plain body. All three are centred with thin borders.
     * If jxl throws, the fields set so far keep their values and the rest keep what they had
     * before.
     */
    public static void initStyles() {
        try {
            titleFont = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            titleFont.setColour(Colour.LIGHT_BLUE);
            titleFormat = new WritableCellFormat(titleFont);
            titleFormat.setAlignment(Alignment.CENTRE);
            titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            titleFormat.setBackground(Colour.VERY_LIGHT_YELLOW);

            headerFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            headerFormat = new WritableCellFormat(headerFont);
            headerFormat.setAlignment(Alignment.CENTRE);
            headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            headerFormat.setBackground(Colour.GRAY_25);

            cellFont = new WritableFont(WritableFont.ARIAL, 10);
            cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setAlignment(Alignment.CENTRE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates or replaces fileName.xls in the apScan folder with a single sheet named after the
     * file, and writes only row 0. The append methods expect this layout.
     */
    public static void createWorkbookWithHeader(String fileName, String[] headers) {
        initStyles();

        WritableWorkbook wwb = null;
        try {
            wwb = Workbook.createWorkbook(FileUtil.createFileInFiles(fileName + ".xls", "apScan"));
            WritableSheet s = wwb.createSheet(fileName, 0);
            // 标题行
            s.addCell(new Label(0, 0, fileName, titleFormat));

            // Headers also go into row 0 from column 0, so a non-empty headers array replaces the
            // title label in the first cell with headers[0]. With null headers, only the title
            // remains.
            if (headers != null) {
                for (int i = 0; i < headers.length; i++) {
                    s.addCell(new Label(i, 0, headers[i], headerFormat));
                }
            }
            // Row 0 is 340 twentieths of a point, which is 17 points.
            s.setRowView(0, 340);

            wwb.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wwb != null) {
                try {
                    wwb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        clearStyles();
    }

    /**
     * Writes time/signal pairs into fileName.xls in the crash folder. The activity is used only to
     * look up the two column titles from string resources.
     */
    public static void writeSignalList(FindAPRunActivity context, String fileName, ArrayList<ParamHolder> appendList) {
        initStyles();

        File file = FileUtil.createFileInFiles(fileName + ".xls", "crash");
        // Nothing is written unless the file already exists. When it does, createWorkbook(file)
        // starts an empty workbook over it, and the old contents are replaced on write.
        if (file.exists()) {
            WritableWorkbook wwb = null;
            try {
                wwb = Workbook.createWorkbook(file);
                WritableSheet s = wwb.createSheet("sheet_1", 0);

                // 表头字体
                WritableFont titleFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
                // These local titleFont and titleFormat hide the shared static fields of the same
                // name, so this method never uses the formats that initStyles built.
                titleFont.setColour(Colour.BLACK);
                // 表头格式
                WritableCellFormat titleFormat = new WritableCellFormat(titleFont);
                titleFormat.setAlignment(Alignment.CENTRE);
                titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//对齐格式
                titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框

                // 数据字体
                WritableFont bodyFont = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD);
                // 数据格式
                WritableCellFormat bodyFormat = new WritableCellFormat(bodyFont);
                bodyFormat.setAlignment(Alignment.CENTRE);
                bodyFormat.setVerticalAlignment(VerticalAlignment.CENTRE);//对齐格式
                bodyFormat.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框


                //设置列宽
                s.setColumnView(0, 20);
                // Column widths are fixed here rather than derived from the text: 20 characters
                // for time and 24 for signal.
                s.setColumnView(1, 24);
                //设置行高
                s.setRowView(0, 600);

                // Column order follows this array: index 0 is the time column and index 1 is the
                // signal column.
                String[] titles = new String[]{
                        context.getString(R.string.time),
                        context.getString(R.string.signal_intensity)
                };
                // 写标题
                for (int i = 0, len = titles.length; i < len; i++) {
                    s.addCell(new Label(i, 0, titles[i], titleFormat));
                }
                // 写数据
                for (int i = 0, row = 1, size = appendList.size(); i < size; i++) {
                    // Data rows start at 1 and each is 400 twentieths of a point (20 points) high.
                    // A null name becomes an empty cell.
                    ParamHolder ph = appendList.get(i);
                    s.setRowView(row, 400);
                    String name = ph.getName();
                    s.addCell(new Label(0, row, name == null ? "" : name, bodyFormat));
                    // The count is written as text through string concatenation, not as a numeric
                    // cell.
                    String count = ph.getCount() + "";
                    s.addCell(new Label(1, row, count == null ? "" : count, bodyFormat));
                    row++;
                }

                wwb.write();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (wwb != null) {
                    try {
                        wwb.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Here clearStyles runs inside finally, so it runs on success and on failure, but
                // only when the file existed.
                clearStyles();
            }
        }
    }
}
