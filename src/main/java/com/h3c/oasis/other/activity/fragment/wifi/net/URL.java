/*
 * Holds the app's request addresses as string constants only, with no methods or state. A few
 * entries are complete URLs. Most are bare paths, so the caller must put a host in front of them.
 * A path that ends in "?" or "=" expects query text to be appended. One that ends in "/" expects
 * an identifier to follow. Segments such as "{userName}", "{projectId}" and "{planId}" are
 * placeholders that must be replaced before a request is sent. Because every field is a
 * compile-time constant, the compiler copies the value into the classes that use it, so changing a
 * value means rebuilding those classes too.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

/**
 * @ClassName: URL
 * @Description: (所有请求url管理类)
 */
public class URL {
	/**
	 * BASE_URL_OASIS and BASE_URL_AT hold the same string, so code that picks either one reaches
	 * the same host. Changing one of them does not change the other.
	 */
	public static final String BASE_URL_OASIS = "https://cloud-at.example";
	/**
	 * None of the relative paths in this class names a host. The code that uses a path decides
	 * which of these base constants goes in front of it.
	 */
	public static final String BASE_URL_AT = "https://cloud-at.example";
	/**
	 * CHECK_UPDATE writes out this same host in full rather than building on BASE_URL_RD. Editing
	 * this constant therefore does not move the update check, so both need changing together.
	 */
	public static final String BASE_URL_RD = "https://cloud-rd.example";
	/**
	 * SPEED_TEST_SERVER and SPEED_TEST_SERVER_TIME also write this host out in full instead of
	 * using BASE_URL. A change to this constant leaves those two unchanged.
	 */
	public static final String BASE_URL = "https://cloud.example";
	/**
	 * Joining two constants is itself a constant expression, resolved at compile time. The result
	 * is BASE_URL followed by "/v3/app/login", the same path that LOGIN_URL holds without a host.
	 */
	public static final String LOGIN_APP_URL = BASE_URL + "/v3/app/login";
	/**地市区县及其所有店*/
	public static final String GET_REGION_APP_URL = "/v3/ace/oasis/oasis-rest-shop/restshop/regioninfo/regions?";
	/**获取用户的所有店*/
	public static final String GET_SHOP_APP_URL = "/v3/ace/oasis/oasis-rest-shop/restshop/shopModel/getallshopsofuser?";
	/**获取设备信息*/
	public static final String GET_DEVICE_INFO = "/v3/ace/oasis/oasis-rest-shop/restshop/shopModel/devinfo/";
	/**根据BOM获取AP型号*/
	public static final String GET_AP_TYPE = "/v3/ace/oasis/oasis-rest-device/restdevice/o2oportal/device?bom=";
	/**上传的测试bean*/
	public static final String UPLOAD_TEST_BEAN_URL = "/v3/lvzhouwuwei/app/upload";

	//-------access url----------
	/**登录接口*/
	public static final String LOGIN_URL = "/v3/app/login";
	/**config ap*/
	public static final String CONFIG_APS = "/v3/ace/oasis/oasis-device-group/configaps?user_name=";
	/**查询房间*/
	public static final String QUERY_ROOM = "/v3/ace/oasis/oasis-device-group/room/query";
	/**修改房间名*/
	public static final String edit_room_name = "/v3/ace/oasis/oasis-device-group/room";
	/**删除房间*/
	public static final String delete_room_name = "/v3/ace/oasis/oasis-device-group/room/delete";
	/**添加房间*/
	public static final String AREA_BATCH = "/v3/ace/oasis/oasis-device-group/room/areaBatch";


	//-------cloud url----------
	/**获取项目列表*/
	public static final String ENGINEER_GEOLOGY_PROJECT_LIST_URL = "/wom/project/{userName}.json" ;
	/**获取计划列表*/
	public static final String ENGINEER_GEOLOGY_PLAN_LIST_URL = "/wom/plan/{projectId}.json";
	/**获取计划的点列表*/
	public static final String ENGINEER_GEOLOGY_POINT_LIST_URL = "/wom/planPoint/{planId}.json";

	//-------ap体检----------
	/**获取jsessionid*/
	public static final String Engineering_GET_JSESSIONID = "/v3/web/cas_session";
	/**获取工程list*/
	public static final String Engineering_GET_PROJECT = "/wss/wom/project/{userName}.json" ;
	/**获取计划列表*/
	public static final String Engineering_GET_PLAN = "/wss/wom/plan/{projectId}.json";
	/**获取计划的点列表*/
	public static final String Engineering_GET_PLAN_POINT = "/wss/wom/planPoint/{planId}.json";
	/**获取最新版本状态*/
	public static final String CHECK_UPDATE = "https://cloud-rd.example/v3/lvzhoujingling/version/getversion";
	/**获取pdf KEY*/
	public static final String GET_PDF_KEY = "/v3/ace/oasis/oasis-rest-summary/export/pdf";
	/**获取pdf生成状态*/
	public static final String GET_PDF_STATUS = "/v3/longtimetask/getstatus";


	/**获取项目列表*/
	public static final String GET_PROJECT_LIST = "/feedback/healthTreasure/getProjectList";
	/**提交检测列表*/
	public static final String SUBMIT_CHECK_LIST = "/feedback/healthTreasure/auditCheckList";
	/**查询用户的检测列表*/
	public static final String GET_CHECK_LIST = "/feedback/healthTreasure/getCheckList";
	/**设备规格列表*/
	public static final String GET_DEVS_BASIC_INFOS = "/base/getDevsBasicInfos";

	/**根据BSSID获取无线接入点信息。*/
	public static final String GET_AP_INFO_BY_BSSID = "/v3/apmonitor/version/1.0/maintain/method/getApInfoByBSSID";
	/**获取AP基本信息详情*/
	public static final String GET_AP_BASIC_INFO_DETAIL = "/v3/apmonitor/version/1.0/maintain/getApBasicInfoDetail";
	/**获取无线接入点实时信息详情。*/
	public static final String GET_CURRENT_AP_INFO_DETAIL = "/v3/apmonitor/version/1.0/maintain/getCurrentApInfoDetail";
	/**
	 * The two problem-analysis paths share the prefix
	 * "/v3/yw_problemanalysismonitor/version/1.0/web/" and differ only in the final segment. Like
	 * the other paths here, they need a host in front.
	 */
	public static final String GET_PROBLEM_DETAIL = "/v3/yw_problemanalysismonitor/version/1.0/web/getProblemDetail";
	/**
	 * Unlike most apmonitor paths above, which use the "maintain" segment, both problem-analysis
	 * paths go through "web".
	 */
	public static final String GET_PROBLEM_AP_DETAIL = "/v3/yw_problemanalysismonitor/version/1.0/web/getProblemAPDetail";
	/**获取无线接入点上报信息。*/
	public static final String GET_AP_INFO_APSN = "/v3/apmonitor/version/2.0/web/getApInfoByApSN";
	/**根据输入条件获取无线接入点MAC信息。*/
	public static final String GET_AP_INFO_BY_MAC = "/v3/apmonitor/version/1.0/maintain/getApInfoByMac";

	// 测速服务器列表
	public static final String SPEED_TEST_SERVER = "https://cloud.example/apidoc/speedtest_servers.xml";

	// 测速服务器时间戳
	public static final String SPEED_TEST_SERVER_TIME = "https://cloud.example/apidoc/speedtest_timestamp.txt";

	// 测速下载和上传路径
	public static final String SPEED_TEST_SERVER_H3C_DOWNLOAD = "/testspeed/download";
	/**
	 * Like its download partner, this upload path has no host, whereas the server list and
	 * timestamp URLs above are complete. The extra spaces only line the two constants up.
	 */
	public static final String SPEED_TEST_SERVER_H3C_UPLOAD   = "/testspeed/upload";

	//自研APP专用1-1
	/**查询信息转移后的未上线ap*/
	public static final String GET_DEVICE_REPLACE = "/v3/devreplace/getdevicereplacelist";
	/**执行换货操作*/
	public static final String DEVICE_REPLACE_SIGN = "/v3/devreplace/deviceReplace4Sign";
	/**检测AP型号是否一致*/
	public static final String CHECK_AP_MODEL = "/v3/devreplace/checkApModel";


	//自研APP专用1-2
	/**单个ap换货旧ap设备权限*/
	public static final String DEVICE_REPLACE_OLD = "/v3/devreplace/deviceReplace4Old";
	/**批量换货旧ap设备权限**/
	public static final String AP_MANUAL_REPLACE = "/v3/devreplace/apManualReplace";
	/**上传设备配置信息*/
	public static final String UPLOAD_DEVICE_CONFIG = "/v3/devreplace/uploaddeviceconfig";


	/**获取已添加标签列表*/
	public static final String ASSIGNED_ROOM_INFO = "/v3/apmonitor/version/3.0/tag/assignedRoomInfo";
	/**设备标签信息删除*/
	public static final String DEL_AP_POINT_INFO = "/v3/apmonitor/version/3.0/tag/delApPointInfo";
	/**编辑点信息*/
	public static final String EDIT_AP_POINT_INFO = "/v3/apmonitor/version/3.0/tag/editApPointInfo";
	/**查询具体标签信息*/
	public static final String GET_AP_POINT_INFO = "/v3/apmonitor/version/3.0/tag/getApPointInfo";
	/**新增设备标签*/
	public static final String ADD_AP_POINT_INFO = "/v3/apmonitor/version/3.0/tag/addApPointInfo";
	/**查询在线ap信息*/
	public static final String SELECTED_AP_INFO = "/v3/apmonitor/version/3.0/tag/selectedAPInfo";
	/**查询未上线ap信息*/
	public static final String UN_JOINED_AP_INFO = "/v3/apmonitor/version/3.0/tag/unjoinedAPInfo";
	/**上传点测结果*/
	public static final String UPLOAD_POINT_TEST_RESULT = "/v3/lvzhoujingling/togetherTestWifi/uploadPointTestResult";

	/**创建工作空间--应邀测试之一*/
	public static final String CREATE_INVITE_CODE = "/v3/lvzhoujingling/togetherTestWifi/createInviteCode";
	/**获取工作空间信息之一*/
	public static final String GET_WORK_SPACE_INFO = "/v3/lvzhoujingling/togetherTestWifi/getWorkspaceInfo";
	/**创建验收标准*/
	public static final String CREATE_ACCEPTANCE_CRITERIA = "/v3/lvzhoujingling/togetherTestWifi/createAcceptanceCriteria";
	/**编辑验收标准*/
	public static final String EDIT_ACCEPTANCE_CRITERIA = "/v3/lvzhoujingling/togetherTestWifi/editAcceptanceCriteria";
	/**删除验收标准*/
	public static final String DELETE_ACCEPTANCE_CRITERIA = "/v3/lvzhoujingling/togetherTestWifi/deleteAcceptanceCriteria";
	/**查询验收标准列表*/
	public static final String GET_ACCEPTANCE_CRITERIA_LIST = "/v3/lvzhoujingling/togetherTestWifi/getAcceptanceCriteriaList";
	/**获取验收标准详情*/
	public static final String GET_ACCEPTANCE_CRITERIA_DETAIL = "/v3/lvzhoujingling/togetherTestWifi/getAcceptanceCriteriaDetail";
	/**删除点测结果*/
	public static final String DELETE_POINT_TEST_RESULT = "/v3/lvzhoujingling/togetherTestWifi/deletePointTestResult";
	/**获取点测结果*/
	public static final String GET_POINT_TEST_INFO = "/v3/lvzhoujingling/togetherTestWifi/getPointTestInfo";
	/**上传区域地图截图*/
	public static final String UPLOAD_AREA_MAP = "/v3/apmonitor/version/3.0/tag/uploadAreaMap";
	/**获取职员信息*/
	public static final String GET_STAFF_INFO = "/v3/lvzhoujingling/togetherTestWifi/getStaffInfo";
	/**修改用户信息*/
	public static final String EDIT_STAFF_INFO = "/v3/lvzhoujingling/togetherTestWifi/editStaffInfo";
	/**获取角色列表*/
	public static final String GET_ROLE_LIST = "/v3/lvzhoujingling/togetherTestWifi/getRoleList";
	/**删除角色*/
	public static final String DELETE_ROLE = "/v3/lvzhoujingling/togetherTestWifi/deleteRole";
}
