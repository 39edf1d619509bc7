/*
 * Turns a nested map held in valueMap into XML text. getXML passes the map to createXmlFormat,
 * which walks it recursively. A key becomes a tag, a nested map becomes child elements, and a list
 * repeats the key's tag once for each element. s, e and pack are helpers for subclasses that write
 * tags by hand in createXML. pack passes its value through GolugoluUtil before wrapping it.
 */
package base.golugolu_f.base;

import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseXML {
	
	private Map<String,Object> valueMap;
		
	public Map<String, Object> getValueMap() {
		return valueMap;
	}

	public void setValueMap(Map<String, Object> valueMap) {
		this.valueMap = valueMap;
	}

	public String s(String word) {
		// No escaping is applied to the tag name; s("a") gives "<a>".
		return "<" + word + ">";
	}

	public String e(String word) {
		return "</" + word + ">";
	}
	
	public String pack(String header,String text)
	{
		return s(header)+GolugoluUtil.nToB(text)+e(header);
	}
	public String pack(String header,Integer text)
	{
		return s(header)+GolugoluUtil.nToZ(text)+e(header);
	}
	
	
	public String getXML() {
		// With valueMap unset, keySet throws inside createXmlFormat, the exception is caught, and
		// the result is an empty string.
		return createXmlFormat(valueMap);
	}
	
	public abstract String createXML();
	
	
	@SuppressWarnings("rawtypes")
	protected String createXmlFormat(Map<String, Object> map) {
		StringBuilder xml = new StringBuilder();
		try {
		// Tags follow the map's iteration order. Values are written with XML special characters
		// escaped, and null becomes "null".
		Set keySet = map.keySet();
		Iterator keyIterator = keySet.iterator();
		while (keyIterator.hasNext()) {
			Object keyName = keyIterator.next();
			Object obj = map.get(keyName);
			// Each list element must be a map. The key "item" with two maps yields
			// <item>…</item><item>…</item>.
			if (obj instanceof List) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> lst = (List) obj;
				for (Object tmpObj : lst) {
					xml.append(s(String.valueOf(keyName)));
					xml.append(createXmlFormat((Map) tmpObj));
					xml.append(e(String.valueOf(keyName)));
				}
			} else if (obj instanceof Map) {
				xml.append(s(String.valueOf(keyName)));
				xml.append(createXmlFormat((Map) obj));
				xml.append(e(String.valueOf(keyName)));
			} else {
				xml.append(s(String.valueOf(keyName)));
				xml.append(GolugoluUtil.convertXMLChar(String.valueOf(obj)));
				xml.append(e(String.valueOf(keyName)));
			}
		}
		}catch(Exception ex){
			// Any failure is logged and the text built so far is returned, so the output can be
			// cut off partway.
			LogUtil.d("golugolu", "bean error!!!!!!!!!!!!!!!!!!!!!");
		}
		return xml.toString();
	}
}
