package com.evrerel.shop.process.utils;

import com.evrerel.shop.common.utils.IpUtils;
import com.evrerel.shop.common.utils.StringUtils;
import com.evrerel.shop.entity.Order;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * WeChat Pay's JSAPI payment: the unified order, MD5 signs and its XML.
 */
public class PayUtil {

	/**
	 * Places the unified order for the order's sn and amount, and answers the signed parameters
	 * that the mini program's requestPayment takes; 212 when WeChat Pay refuses.
	 */
	public static ResponeseData startPay(String openid, Order order, HttpServletRequest request) {
		Map<String, String> params = new HashMap<>();
		params.put("appid", WxPayConfig.appid);
		params.put("mch_id", WxPayConfig.mch_id);
		params.put("nonce_str", StringUtils.getRandomStringByLength(32));
		params.put("body", order.getSn());
		params.put("out_trade_no", order.getSn());
		// The amount is in fen: 12.50 × 100 = 1250.00, which strips to "1250" and is never written
		// as 1.25E+3.
		params.put("total_fee", order.getAmount().multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString());
		params.put("spbill_create_ip", IpUtils.getIpAddr(request));
		params.put("notify_url", WxPayConfig.notify_url);
		params.put("trade_type", WxPayConfig.TRADETYPE);
		params.put("openid", openid);
		try {
			Map<String, String> result = doXMLParse(post(WxPayConfig.pay_url, toXml(params), null));
			// Both codes must be SUCCESS: return_code reports the call, and result_code reports
			// the order.
			if (!"SUCCESS".equals(result.get("return_code")) || !"SUCCESS".equals(result.get("result_code"))) {
				return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_212);
			}
			Map<String, String> pay = new HashMap<>();
			pay.put("appId", WxPayConfig.appid);
			// In seconds, not milliseconds.
			pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
			pay.put("nonceStr", StringUtils.getRandomStringByLength(32));
			pay.put("package", "prepay_id=" + result.get("prepay_id"));
			pay.put("signType", WxPayConfig.SIGNTYPE);
			// Signed over the five fields above. paySign is added only afterwards, because
			// paraFilter drops only sign and sign_type.
			pay.put("paySign", signWithKey(pay));
			ResponeseData responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(pay);
			responeseData.setBody(dataBody);
			return responeseData;
		} catch (Exception e) {
			e.printStackTrace();
			return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_212);
		}
	}

	/**
	 * The parameters without empty values, sign and sign_type.
	 */
	public static Map<String, String> paraFilter(Map<String, String> params) {
		Map<String, String> result = new HashMap<>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Blank values are left out of the sign, so an empty parameter signs the same as an
			// absent one.
			if (StringUtils.isNotBlank(entry.getValue()) && !"sign".equalsIgnoreCase(entry.getKey())
					&& !"sign_type".equalsIgnoreCase(entry.getKey())) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}

	/**
	 * "k1=v1&k2=v2...&key=apiKey", the names in ASCII order.
	 */
	public static String createLinkString(Map<String, String> params, String key) {
		List<String> names = new ArrayList<>(params.keySet());
		// Case-sensitive ASCII order, so upper-case letters sort before lower-case ones: "Z" comes
		// before "a".
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			sb.append(name).append('=').append(params.get(name)).append('&');
		}
		// The key is appended last, after the sorted names, and is never one of the parameters.
		return sb.append("key=").append(key).toString();
	}

	public static String sign(String text, String charset) {
		return MD5Util.MD5Encode(text, charset);
	}

	/**
	 * Signs the parameters with the API key and writes them as WeChat Pay's XML.
	 */
	public static String toXml(Map<String, String> params) {
		// A TreeMap writes the elements in name order. The sign is computed before it is put in,
		// so it never signs itself.
		Map<String, String> signed = new TreeMap<>(paraFilter(params));
		signed.put("sign", signWithKey(signed));
		StringBuilder xml = new StringBuilder("<xml>");
		signed.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
		return xml.append("</xml>").toString();
	}

	/**
	 * True when the sign in the parameters is the one the API key gives them.
	 */
	public static boolean checkSign(Map<String, String> params) {
		// paraFilter drops the incoming sign before hashing, and a missing sign gives false.
		return signWithKey(params).equals(params.get("sign"));
	}

	/**
	 * WeChat Pay's MD5 sign of the parameters with the API key.
	 */
	private static String signWithKey(Map<String, String> params) {
		// The sign is upper-case hex.
		return sign(createLinkString(paraFilter(params), WxPayConfig.key), "UTF-8").toUpperCase();
	}

	/**
	 * The child elements of the root, as names and texts.
	 */
	public static Map<String, String> doXMLParse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// A reply carrying a DOCTYPE fails to parse, which keeps DTDs and external entities out.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		Map<String, String> map = new HashMap<>();
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				// Only the root's direct children are read, and a repeated name keeps the last
				// value.
				map.put(node.getNodeName(), node.getTextContent());
			}
		}
		return map;
	}

	/**
	 * POSTs the XML; an HTTPS connection presents the given socket factory's certificate.
	 */
	public static String post(String url, String xml, javax.net.ssl.SSLSocketFactory socketFactory) throws java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The certificate applies only to HTTPS connections, and with null the default factory is
		// used.
		if (socketFactory != null && connection instanceof javax.net.ssl.HttpsURLConnection) {
			((javax.net.ssl.HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
		}
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// Connecting and reading get 10 s each, and a timeout throws SocketTimeoutException.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		// A non-2xx status makes getInputStream throw an IOException.
		return UrlUtil.read(connection.getInputStream());
	}
}
