/*
 * Reads an XML stream with a pull parser and collects the text of version, name and url elements
 * into a map keyed by those lowercase names.
 */
package com.sq.jzq.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @useing 解析XML
 */
public class ParseXmlService {
	
	public HashMap<String, String> parseXml(InputStream inStream){
		HashMap<String,String> hashMap = null;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						hashMap = new HashMap<String, String>();
						break;
					case XmlPullParser.START_TAG:
						String tag = xmlPullParser.getName();
						if ("version".equalsIgnoreCase(tag)) {
							// Tags match case-insensitively, nextText advances the parser to the
							// closing tag, and a repeated tag overwrites the earlier value.
							hashMap.put("version", xmlPullParser.nextText().trim());
						}else if ("name".equalsIgnoreCase(tag)) {
							hashMap.put("name", xmlPullParser.nextText().trim());
						} else if ("url".equalsIgnoreCase(tag)) {
							hashMap.put("url", xmlPullParser.nextText().trim());
						}
						break;
					case XmlPullParser.END_TAG:						
						break;
				}  
				eventType = xmlPullParser.next();
			} 
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The result is null if parsing failed before the document start event; otherwise it holds
		// whatever was read before any error, so keys may be missing.
		return hashMap;
	}
}
