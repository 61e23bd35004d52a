/*
 * Presents report lookups (a shop's device management IPs, a shop's device list, and device
 * descriptions for a list of request strings) through a model fixed to IDeliverReportModel. Each
 * call hands the model a new callback, which later calls the matching success or failure method on
 * the view. The view type stays generic so that subclasses can narrow it.
 */
package fenbevel.editreport;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.report.IBaseReportView;
import com.h3c.oasis.other.model.report.IDeliverReportModel;
import com.h3c.oasis.other.presenter.report.IBaseReportPresenter;

import java.util.List;

/**
 * Because the model type is fixed, subclasses such as CreateReportPresenter can call the export
 * methods of IDeliverReportModel on mModel.
 */
public class ReportPresenter<V extends IBaseReportView> extends BasePresenter<V, IDeliverReportModel> implements IBaseReportPresenter {

	public ReportPresenter(V mView) {
		super(mView);
	}

	// Lets the callbacks in this package reach the inherited view.
	final V view() {
		return mView;
	}

	@Override
	public final void getDeviceManageIP(long shopId) {
		// This class never assigns mModel, so a subclass or the base class must set it before this
		// method runs.
		mModel.getDeviceManageIP(shopId, new DeviceManageIpCallback(this));
	}

	@Override
	public final void getDeviceDesc(List<String> reqContent) {
		mModel.getDeviceDesc(reqContent, new DeviceDescCallback(this));
	}

	@Override
	public final void getDeviceListOfShop(long shopId) {
		mModel.getDeviceListOfShop(shopId, new DeviceListCallback(this));
	}
}
