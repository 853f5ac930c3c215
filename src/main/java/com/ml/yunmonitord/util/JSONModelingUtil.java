/*
 * Converts a Gson JsonObject from an HTTP reply into a model object chosen by an integer request
 * code. jsonToMpdel is the only public entry: it switches on the code and either hands the object
 * to a private helper or parses it inline, then returns the result as Object. Each caller must
 * therefore cast to the type its code produces and must handle null for codes with no case.
 * Helpers read either the whole reply or its "body" or "data" member, parsing with fastjson on the
 * JSON text or with Gson directly. Helpers that test for the member first fall back to an empty
 * result; the others need it present.
 */
package com.ml.yunmonitord.util;

import android.os.Parcelable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.Card4GInfoBean;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.Card4gOrderInfoBean;
import com.ml.yunmonitord.model.ComprehensiveBean;
import com.ml.yunmonitord.model.DeviceBatchBean;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.FindDevPswResultBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FourElementInfo;
import com.ml.yunmonitord.model.GeneralResponseBean;
import com.ml.yunmonitord.model.GeneralResponseBean2;
import com.ml.yunmonitord.model.HttpResultQueryAccount;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.HttpResultShareUserListBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.OurDeviceInfoBean;
import com.ml.yunmonitord.model.PayMerchantInfoBean;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.model.VersionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class JSONModelingUtil {

	/**
	 * 根据请求类型把http返回的数据转换成实体，未知类型返回null
	 */
	public static Object jsonToMpdel(int logic,JsonObject json) {
		// The returned type varies by code: a Parcelable bean, a List, a String, or the raw
		// JsonElement. Moving a code to another group changes what its callers receive.
		switch(logic) {

		case 20488:
		case 20489:
		case 20490:
		case 65539:
		case 65540:
		case 65541:
		case 65549:
		case 65554:
		case 65564:
		case 65596:
		case 65597:
		case 65668:
		case 65682:
		case 65683:
		case 65697:
		case 65817:
			// These sixteen codes share one parse of the whole reply, so they all yield the same
			// generic response bean type.
			return GeneralResponseBean(json);
		case 65538:
		case 65548:
			return parseAuthCodeBean(json);
		case 65662: return HttpResultOurDeviceInfoBean(json);//获取某用户的设备列表
		case 20487: return HttpResultI8hDeviceList(json);//获取某用户的设备列表

		case 66048: return findDevPswResultBean(json);	//找回设备登录密码

		case 65622:
		case 69638:
			return HttpResultUpdataVersion(json);

		case 65558: return HttpResultShareRuleBean(json);//查询分享规则
		case 65562: return HttpResultsurplusShareUsed_Total(json);//分享添加共享好友
		case 65563:
		case 65604:
			// Both codes return only the String at body.token rather than a bean.
			return HttpResultsurplusEditToken(json);   //改变共享好友状态
		case 65600: return parseSharedUserInfoBean(json);    //获取共享设备列表

		case 65816: return queryAccountResultBean(json);    //查询账户信息

		case 65640: return parseDeleteSharedDeviceResultBean(json);//删除分享好友

		case 69651: return HttpResultUpdataVersion2(json);                         //查询服务器最新版本

		case 1048658: return parseDeviceBindedUserInfoBean(json);
		case 65634: return deviceBatch(json);

		case 65633://平台通知查询
			return serverNotify(json);

		case 65635:
			return parseFirmwareUpgradeBean(json);

			//4G设备商信息：
		case 65627:
			return fourElementInfo(json);
		case 65628:
			return licenseInfo(json);

			//易卡平台流量列表获取：
		case 65675:
		case 65684:
			return trafficPackageBean(json);

			//获取微信APi
		case 65677:
			return HttpResultCardPrepayidBean(json);

			//获取银行信息
		case 65678:
			return HttpResultPayMerchantInfoBean(json);

		case 65694:
			return HttpResultEastCardInfoBean(json);

		case 65670:
			return HttpResultCardInfoBean(json);

		case 65680:
			return GeneralResponseBean2(json);

		case 65681:
			return HttpResultCard4GOrderBean(json);

			//查询设备是否拥有云实例 or 任务
		case 1048688:
			// The cloud query and the three device-group codes are parsed inline from the whole
			// reply's text with fastjson, and each logs the raw reply at error level before
			// returning.
			HttpResultQueryCloud hasCloudResultBean = JSON.parseObject(json.toString(),HttpResultQueryCloud.class);
			Log.e("wy","===QUERY_HAS_CLOUD==="+json.toString());
			return hasCloudResultBean;

		case 66816:
			DeviceGroupInfo getBean = JSON.parseObject(json.toString(),DeviceGroupInfo.class);
			Log.e("wy","===DEVICE_GROUP_GET==="+json.toString());
			return getBean;

		case 66817:
			GeneralResponseBean modifyBean = JSON.parseObject(json.toString(),GeneralResponseBean.class);
			Log.e("wy","===DEVICE_GROUP_MODIFY==="+json.toString());
			return modifyBean;
		case 66818:
			GeneralResponseBean deleteBean = JSON.parseObject(json.toString(),GeneralResponseBean.class);
			Log.e("wy","===DEVICE_GROUP_DELETE==="+json.toString());
			return deleteBean;

		// Unknown codes return null rather than throwing.
		default: return null;
		}
	}

	/**
	 * 设备列表转换实体
	 * 
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static List<I8HDeviceInfo> HttpResultI8hDeviceList(JsonObject json) {
		// Reads body as a JSON array with fastjson. If body is absent, json.get returns null and
		// the toString call throws NullPointerException, whereas HttpResultOurDeviceInfoBean falls
		// back to an empty list.
		List<I8HDeviceInfo> deviceList = JSON.parseArray(json.get("body").toString(), I8HDeviceInfo.class);
		for(I8HDeviceInfo deviceInfo : deviceList) {
			// Each entry is post-processed in place after parsing, so the returned list holds
			// already-converted entries.
			deviceInfo.typeToDVRType();
		}
		return deviceList;
	}

	private static ArrayList<Card4gOrderInfoBean> HttpResultCard4GOrderBean(JsonObject json) {
		// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
		// builds Card4gOrderInfoBean items. A missing data key yields a fresh empty list, and a
		// data value that is not an array makes getAsJsonArray throw.
		return json.has("data") ? new Gson().fromJson(json.getAsJsonArray("data"), new TypeToken<ArrayList<Card4gOrderInfoBean>>(){}.getType())
				: new ArrayList<Card4gOrderInfoBean>();
	}

	private static ArrayList<PayMerchantInfoBean> HttpResultPayMerchantInfoBean(JsonObject json) {
		return json.has("body") ? new Gson().fromJson(json.getAsJsonArray("body"), new TypeToken<ArrayList<PayMerchantInfoBean>>(){}.getType())
				: new ArrayList<PayMerchantInfoBean>();
	}

	private static Parcelable HttpResultCardPrepayidBean(JsonObject json){
		// Gson maps the top-level fields of the whole reply, not a body member, onto PrepayIdBean.
		return new Gson().fromJson(json, PrepayIdBean.class);
	}

	private static ArrayList<TrafficPackageBean> trafficPackageBean(JsonObject json) {
		return json.has("data") ? new Gson().fromJson(json.getAsJsonArray("data"), new TypeToken<ArrayList<TrafficPackageBean>>(){}.getType())
				: new ArrayList<TrafficPackageBean>();
	}

	private  static  Parcelable deviceBatch(JsonObject json){
		JsonArray array = json.getAsJsonArray("body");
		DeviceBatchBean deviceBatchBean = new DeviceBatchBean();
		// The map is created before the loop, so an empty body array still yields a bean with an
		// empty, non-null map.
		deviceBatchBean.setMap(new HashMap<String,String>());
		for(int i =0;i < array.size();i++){
			// Each array element must be a primitive, because getAsString is called on it. Every
			// string becomes a key with the value "0", and repeats collapse: ["A","B","A"] gives
			// {A=0, B=0}.
			deviceBatchBean.getMap().put(array.get(i).getAsString(),"0");
		}
		return deviceBatchBean;
	}

	private static ArrayList<ServerNotifyBean> serverNotify(JsonObject json){
		JsonArray array = json.getAsJsonArray("body");
		ArrayList<ServerNotifyBean> notifyBeanList = new ArrayList<>();
		for(int i =0;i < array.size(); i++){
			// Each element is turned back into text and parsed with fastjson one at a time before
			// being added to the list.
			ServerNotifyBean notifyBean = JSON.parseObject(array.get(i).getAsJsonObject().toString(),ServerNotifyBean.class);
			notifyBeanList.add(notifyBean);
		}
		// 按开始时间从新到旧排序
		Collections.sort(notifyBeanList, new Comparator<ServerNotifyBean>() {
			@Override
			public int compare(ServerNotifyBean ordersBean1, ServerNotifyBean ordersBean2) {
				// Compares beginTime as a long, parsing it on every comparison; a non-numeric or
				// null value throws NumberFormatException. The larger value is placed first, e.g.
				// 200 before 100.
				if (Long.parseLong(ordersBean1.beginTime) >= Long.parseLong(ordersBean2.beginTime)){
					return   -1;
				}else{
					return  1;
				}
			}
		});
		return notifyBeanList;
	}

	private static Parcelable fourElementInfo(JsonObject json){
		return  JSON.parseObject(json.get("body").toString(),FourElementInfo.class);
	}

	private static Parcelable licenseInfo(JsonObject json){
		// licenseInfo holds JSON as a string value, so it is read with getAsString and parsed a
		// second time with fastjson into the nested LicenseInfoBean.
		return JSON.parseObject(json.getAsJsonObject("body").get("licenseInfo").getAsString(),FourElementInfo.LicenseInfoBean.class);
	}

	private static Parcelable parseSharedUserInfoBean(JsonObject json) {
		return JSON.parseObject(json.toString(), HttpResultShareUserListBean.class);
	}

	private static Parcelable HttpResultCardInfoBean(JsonObject json){
		Card4GInfoBean2 card4GInfoBean2;
		if(json.has("body")){
			card4GInfoBean2 = new Gson().fromJson(json.getAsJsonObject("body"), Card4GInfoBean2.class);
			// Both branches set TianjiOnlineCard, so callers get a tagged bean even when body is
			// missing.
			card4GInfoBean2.setCardType(Card4GInfoBean2.CardType.TianjiOnlineCard);
		} else{
			card4GInfoBean2 = new Card4GInfoBean2();
			card4GInfoBean2.setCardType(Card4GInfoBean2.CardType.TianjiOnlineCard);
		}
		return card4GInfoBean2;
	}

	private static Parcelable HttpResultEastCardInfoBean(JsonObject json){
		Card4GInfoBean2 card4GInfoBean2;
		if(json.has("data")){
			Card4GInfoBean card4GInfoBean = new Gson().fromJson(json.getAsJsonObject("data"), Card4GInfoBean.class);
			// This reply puts the card in data and uses a different bean, which is converted to
			// Card4GInfoBean2 so that both card queries return the same type.
			card4GInfoBean2 = card4GInfoBean.toCard4GInfoBean2();
			card4GInfoBean2.setCardType(Card4GInfoBean2.CardType.EastCard);
		} else{
			// When data is absent, a blank bean is returned without a card type being set.
			card4GInfoBean2 = new Card4GInfoBean2();
		}
		return card4GInfoBean2;
	}

	private static Parcelable GeneralResponseBean2(JsonObject json){
		return new Gson().fromJson(json, GeneralResponseBean2.class);
	}

	/**
	 * 版本号获取信息转换实体
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static Parcelable HttpResultUpdataVersion(JsonObject json) {
		return JSON.parseObject(json.get("body").toString(), VersionBean.class);
	}

	private static Parcelable HttpResultUpdataVersion2(JsonObject json) {
		return JSON.parseObject(json.get("body").toString(), ComprehensiveBean.class);
	}

	/**
	 * 设备列表信息获取
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static List HttpResultOurDeviceInfoBean(JsonObject json) {

		List<OurDeviceInfoBean> deviceInfoList = new ArrayList<OurDeviceInfoBean>();
		if(json.has("body")) {
			// Replaces the preset empty list only when body exists, so a reply without body yields
			// an empty list.
			deviceInfoList = JSON.parseArray(json.get("body").toString(), OurDeviceInfoBean.class);
		}
		return deviceInfoList;
	}


	/**
	 * 从http返回的数据中解析token
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static String HttpResultsurplusEditToken(JsonObject json) {
		return json.get("body").getAsJsonObject().get("token").getAsString();

	}

	/**
	 * 从http返回的数据中解析count
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static String HttpResultsurplusShareCount(JsonObject json) {
		return json.get("body").getAsJsonObject().get("count").getAsString();

	}

	/**
	 * 从http返回的数据中解析count和total
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static String HttpResultsurplusShareUsed_Total(JsonObject json) {
		String countString = json.get("body").getAsJsonObject().get("count").getAsString();
		String totalString = json.get("body").getAsJsonObject().get("total").getAsString();
		// Returns remaining over total as text: with count 3 and total 5 the result is "2/5". Both
		// values must parse as ints, or Integer.parseInt throws NumberFormatException.
		return String.valueOf(Integer.parseInt(totalString) - Integer.parseInt(countString)) + "/" + totalString;

	}

	/**
	 * 解析分享规则
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static Parcelable HttpResultShareRuleBean(JsonObject json) {
		HttpResultShareRuleListBean shareRulesBean = JSON.parseObject(json.toString(), HttpResultShareRuleListBean.class);
		// fromatRule runs on the parsed bean before it is returned, so callers receive the rules
		// already processed.
		shareRulesBean.fromatRule();
		return shareRulesBean;
	}

	/**
	 * 解析公共的数据
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */

	private static Parcelable GeneralResponseBean(JsonObject json) {
		return JSON.parseObject(json.toString(),GeneralResponseBean.class);
	}
	/**
	 * 从http返回的数据中，解析验证码以及identity信息
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static AuthCodeBean parseAuthCodeBean(JsonObject json) {
		return JSON.parseObject(json.toString(), AuthCodeBean.class);
	}
	/**
	 * 从http返回的数据中，解析固件升级路径URL等信息
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static FirmwareUpgradeBean parseFirmwareUpgradeBean(JsonObject json) {
		return JSON.parseObject(json.get("body").toString(), FirmwareUpgradeBean.class);
	}
	
	/**
	 * 从http返回的数据转为找回密码返回信息
	 *
	 * @param json
	 *            原数据
	 * @return 返回实体对象
	 */
	private static Parcelable findDevPswResultBean(JsonObject json) {
		return JSON.parseObject(json.toString(), FindDevPswResultBean.class);
	}

	/**
	 * 查询账号绑定的设备列表
	 */
	private static Parcelable parseDeviceBindedUserInfoBean(JsonObject json) {
		// Only body is parsed, so top-level fields of the reply do not reach the bean.
		return JSON.parseObject(json.get("body").toString(), DeviceBindedUserInfoBean.class);
	}

	/**
	 * 查询账号详情
	 */
	private static Parcelable queryAccountResultBean(JsonObject json) {
		Log.e("wy","===queryAccountResultBean==="+json.toString());
		// Logs the full reply at error level, then parses the whole object.
		return JSON.parseObject(json.toString(), HttpResultQueryAccount.class);
	}
	
	/**
	 * 删除分享好友
	 */
	private static JsonElement parseDeleteSharedDeviceResultBean(JsonObject json) {
		// Returns the incoming JsonObject itself without parsing, so the caller gets the same
		// instance that jsonToMpdel was given.
		return json;
	}
}
