/*
 * Exports one project to an .xls workbook in the app's files area using jxl, with one sheet per
 * building. Buildings are read by projectId; for each one, the floors and the room-to-positions
 * maps come from ApPositionModel helpers. Every floor, room or position yields rows that repeat
 * the project, building and floor names in the leading columns. Any exception while building or
 * writing the workbook is printed and turns the result into null, and the workbook is always
 * closed in finally; on success the written File is returned.
 */
package com.h3c.oasis.other.model.database;

import android.content.Context;
import android.text.TextUtils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.litepal.LitePal;

/**
 * 导出项目
 */
class ExportProjectSource extends BaseDatabaseSource {
    public final ApPositionProjectBean projectBean;

    public ExportProjectSource(ApPositionProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    @Override
    public final Object load() throws Exception {
        String projectId = projectBean.getId() + "";
        String projectName = projectBean.getProjectName();
        // The timestamp runs down to milliseconds, so repeated exports of one project get distinct
        // names. A project named Lab yields Lab_, then the year through milliseconds joined by
        // underscores, then .xls.
        String fileName = projectName + "_" + TimeUtil2.formatCurrentTimeFormatToString("yyyy_MM_dd_HH_mm_ss_SSS") + ".xls";
        File file = FileUtil.createFileInFiles(fileName, "oasis_data");
        // When the file can't be created, nothing is written and load returns null right away.
        if (file == null || !file.exists()) return null;
        Context context = OasisConstruct.getContext();
        // The string array supplies the header row, one column per entry.
        String[] title = context.getResources().getStringArray(R.array.oasis_ap_position_export);

        WritableWorkbook wwb = null;
        try {
            WritableFont titleWF = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            titleWF.setColour(Colour.BLACK);
            WritableCellFormat titleWCF = new WritableCellFormat(titleWF);
            titleWCF.setAlignment(Alignment.CENTRE);
            titleWCF.setBorder(Border.ALL, BorderLineStyle.THIN);
            // Header cells use bold 10-point Arial, centred, with thin borders on all sides. Data
            // cells use plain 8-point Arial with the same alignment and borders.
            titleWCF.setBackground(Colour.GRAY_25);

            WritableFont contextWF = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD);
            contextWF.setColour(Colour.BLACK);
            WritableCellFormat contextWCF = new WritableCellFormat(contextWF);
            contextWCF.setAlignment(Alignment.CENTRE);
            contextWCF.setBorder(Border.ALL, BorderLineStyle.THIN);

            WorkbookSettings wbSet = new WorkbookSettings();
            // jxl buffers the workbook in a temporary file under the external files oasis_data
            // directory while writing, instead of holding it all in memory.
            wbSet.setUseTemporaryFileDuringWrite(true);
            wbSet.setTemporaryFileDuringWriteDirectory(new File(context.getExternalFilesDir(null), "oasis_data"));
            wwb = Workbook.createWorkbook(file, wbSet);

            List<ApPositionBuildingBean> buildingList = LitePal.where("projectId = ?", projectId).order("pinYinName asc, id asc").find(ApPositionBuildingBean.class);
            for (int i = 0; i < buildingList.size(); i++) {
                ApPositionBuildingBean buildingBean = buildingList.get(i);
                String buildingName = buildingBean.getBuildingName();
                // Sheet i is named after building i, taken in pinYinName-then-id order.
                WritableSheet ws = wwb.createSheet(buildingName, i);

                for (int c = 0; c < title.length; c++) {
                    Label label = new Label(c, 0, title[c], titleWCF);
                    ws.addCell(label);
                }

                List<ApPositionFloorBean> floorList = ApPositionModel.getFloorsByBuilding(buildingBean.getId());
                // Row 0 holds the titles, so data starts at row 1, and currentRow keeps counting
                // across all floors of the building.
                int currentRow = 1;
                for (int f = 0; f < floorList.size(); f++) {
                    ApPositionFloorBean floorBean = floorList.get(f);
                    String floorName = floorBean.getFloorName();
                    // A floor without a stored name is labelled with its prefix plus the absolute
                    // floor number, so prefix B with floor -2 gives B2.
                    floorName = TextUtils.isEmpty(floorName) ? floorBean.getFloorPrefix() + Math.abs(floorBean.getFloor()) : floorName;
                    List<RoomMapBean> roomMapBeanList = ApPositionModel.getRoomMapsByFloor(floorBean.getId());
                    // A floor without rooms still gets one row holding only project, building and
                    // floor, and setRowView sets that row's height to 400.
                    if (ArrayUtil.isEmpty(roomMapBeanList)) {
                        int r = currentRow;
                        ws.setRowView(r, 400);
                        int c = 0;
                        ApPositionModel.writeCell(ws, c, r, projectName, contextWCF);
                        c += 1;
                        ApPositionModel.writeCell(ws, c, r, buildingName, contextWCF);
                        c += 1;
                        ApPositionModel.writeCell(ws, c, r, floorName, contextWCF);
                        currentRow += 1;
                    } else {
                        for (int rm = 0; rm < roomMapBeanList.size(); rm++) {
                            ApPositionRoomBean roomBean = roomMapBeanList.get(rm).getRoomBean();
                            List<ApPositionBean> positionBeanList = roomMapBeanList.get(rm).getPositionBeanList();
                            // A room with no positions gets a four-column row ending in the room
                            // name.
                            if (ArrayUtil.isEmpty(positionBeanList)) {
                                int r = currentRow;
                                int c = 0;
                                ApPositionModel.writeCell(ws, c, r, projectName, contextWCF);
                                c += 1;
                                ApPositionModel.writeCell(ws, c, r, buildingName, contextWCF);
                                c += 1;
                                ApPositionModel.writeCell(ws, c, r, floorName, contextWCF);
                                c += 1;
                                ApPositionModel.writeCell(ws, c, r, roomBean.getRoomName(), contextWCF);
                                currentRow += 1;
                            } else {
                                for (int p = 0; p < positionBeanList.size(); p++) {
                                    ApPositionBean positionBean = positionBeanList.get(p);
                                    // A bound position fills seven columns, adding AP name and AP
                                    // serial after the position name; an unbound one stops at
                                    // five. Each position takes one row, so a floor with one empty
                                    // room and one room of two positions fills three rows.
                                    if (positionBean.isBindAp()) {
                                        int r = currentRow;
                                        int c = 0;
                                        ApPositionModel.writeCell(ws, c, r, projectName, contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, buildingName, contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, floorName, contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, roomBean.getRoomName(), contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, positionBean.getPositionName(), contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, positionBean.getApName(), contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, positionBean.getApSn(), contextWCF);

                                    } else {
                                        int r = currentRow;
                                        int c = 0;
                                        ApPositionModel.writeCell(ws, c, r, projectName, contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, buildingName, contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, floorName, contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, roomBean.getRoomName(), contextWCF);
                                        c += 1;
                                        ApPositionModel.writeCell(ws, c, r, positionBean.getPositionName(), contextWCF);
                                    }
                                    currentRow += 1;
                                }
                            }
                        }
                    }
                }
            }
            // write must run before close for the cells to reach the file. It sits inside the try,
            // so a failure here also makes load return null.
            wwb.write();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing file makes load return null, while the file created earlier stays on disk.
            file = null;
        } finally {
            if (wwb != null) {
                try {
                    // Errors from close are only printed and do not change the returned file.
                    wwb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
