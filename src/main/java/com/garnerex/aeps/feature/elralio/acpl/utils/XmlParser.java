/*
 * Turns a byte array of XML parameter data into a list of record beans, with the record element
 * and bean class chosen by the IParamType passed in. One pull-parser loop walks the events. A
 * record start tag creates a bean and gives it the record's attributes. Every other start tag is
 * read as a field, and its text is handed to the current bean. The record's end tag appends the
 * bean to the result list. For the acquirer-parameter and transaction-log types the Body element
 * is itself the record, while for the other types Body is only a wrapper and is passed over.
 */
package com.garnerex.aeps.feature.elralio.acpl.utils;

import android.util.Log;
import android.util.Xml;

import com.garnerex.aeps.feature.elralio.acpl.bean.CAPublicKeyBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.CRLBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.EMVAcquirerParamsBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.EMVAppParamsBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.EMVCLAppParamsBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.EMVCLDRLBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.ExceptionListBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.PRMacqBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.TermTransLogBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.XmlDataBean;
import com.garnerex.aeps.feature.elralio.acpl.constants.IParamType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    public static final String TAG = "XmlParser";
    /**
     * The caller must pass the type that matches the XML, because the type alone decides which
     * element opens and closes a record. Malformed XML surfaces as XmlPullParserException, and
     * read errors surface as IOException. Both are thrown to the caller rather than caught.
     */
    public static List<XmlDataBean> parseXmlFile(IParamType iParamType, byte[] xmldata)	throws XmlPullParserException, IOException {
        // The parser's first event after setInput is START_DOCUMENT, so the loop creates this list
        // before any tag is seen.
        List<XmlDataBean> list = null;
        // Holds the record being filled between its start tag and its end tag. It is shared by the
        // START_TAG and END_TAG branches across loop iterations.
        XmlDataBean bean = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The byte array is wrapped in memory and decoded with the encoding passed here as UTF-8.
        xmlPullParser.setInput(new ByteArrayInputStream(xmldata), "UTF-8");
        Log.d(TAG, "Start parse file... ");
        // get the current event of the parser
        int eventType = xmlPullParser.getEventType();
        // Each pass handles one event, and the parser is advanced at the bottom of the loop. The
        // walk stops only at END_DOCUMENT or on an exception.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {// init variable.
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<XmlDataBean>();
                    break;
                case XmlPullParser.START_TAG:
                    String name = xmlPullParser.getName();
                    // All names below are compared with equalsIgnoreCase, so a tag written as
                    // ExceptionList or EXCEPTIONLIST matches the "EXCEPTIONlIST" literal.
                    switch (iParamType) {
                        case TYPE_EXCEPTION_LIST:
                            // Here Body only wraps the records, so it creates nothing and its
                            // children are handled as they arrive.
                            if (name.equalsIgnoreCase("Body")) {
                                break;
                            }
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            else if (name.equalsIgnoreCase("EXCEPTIONlIST")) {
                                ExceptionListBean exceptionListBean = new ExceptionListBean();
                                bean = exceptionListBean;
                                // Attributes are read by position rather than by name, so their
                                // order in the XML decides which value the bean receives as the
                                // first argument.
                                exceptionListBean.setTagValue(name, xmlPullParser.getAttributeValue(0));
                            } else {
                                // Any other tag is a field of the current record, so it must
                                // appear inside a record element where bean has been set. next()
                                // moves onto the field's text, and the loop's own next() then
                                // lands on the field's end tag, which no END_TAG case treats as a
                                // record end. For an empty field such as <Foo></Foo>, next()
                                // returns END_TAG and the field is stored as "".
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }

                            break;

                        case TYPE_EMV_ACQUIRER_PARAM:
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            if (name.equalsIgnoreCase("Body")) {

                                // For this type Body is the record and carries no attributes, so
                                // the bean starts empty and is filled only from its child fields.
                                bean = new EMVAcquirerParamsBean();
                            } else {
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }
                            break;
                        case TYPE_EMVCL_DRL:
                            if (name.equalsIgnoreCase("Body")) {
                                break;
                            }
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            else if (name.equalsIgnoreCase("DRL")) {
                                EMVCLDRLBean drlBean = new EMVCLDRLBean();
                                bean = drlBean;
                                // DRL supplies two positional attributes, at index 0 and index 1.
                                drlBean.setTagValue(name, xmlPullParser.getAttributeValue(0),xmlPullParser.getAttributeValue(1));
                            } else {
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }
                            break;
                        case TYPE_APP_PARAM_EMV:
                        case TYPE_APP_PARAM_EMVCL:
                            if (name.equalsIgnoreCase("Body")) {
                                break;
                            }
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            else if (name.equalsIgnoreCase("Parameters")) {
                                // The EMV and contactless types share this element name, so the
                                // parameter type decides which bean class is built and how many
                                // attributes it reads.
                                if (iParamType == IParamType.TYPE_APP_PARAM_EMV) {
                                    EMVAppParamsBean appParamsBean = new EMVAppParamsBean();
                                    bean = appParamsBean;
                                    appParamsBean.setTagValue(name, xmlPullParser.getAttributeValue(0));
                                } else {
                                    EMVCLAppParamsBean clAppParamsBean = new EMVCLAppParamsBean();
                                    bean = clAppParamsBean;
                                    // The contactless variant reads three positional attributes,
                                    // at indexes 0 to 2, where the EMV variant reads one.
                                    clAppParamsBean.setTagValue(name, xmlPullParser.getAttributeValue(0), xmlPullParser.getAttributeValue(1), xmlPullParser.getAttributeValue(2));
                                }
                            } else {
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }
                            break;
                        case TYPE_CA_PUBKEY:
                            if (name.equalsIgnoreCase("Body")) {
                                break;
                            }
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            else if (name.equalsIgnoreCase("PUBKEY")) {
                                CAPublicKeyBean publicKeyBean = new CAPublicKeyBean();
                                bean = publicKeyBean;
                                // PUBKEY supplies two positional attributes, in the same way as
                                // DRL.
                                publicKeyBean.setTagValue(name, xmlPullParser.getAttributeValue(0),xmlPullParser.getAttributeValue(1));
                            } else {
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }
                            break;
                        case TYPE_CRL:
                            if (name.equalsIgnoreCase("Body")) {
                                break;
                            }
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            else if (name.equalsIgnoreCase("CRL")) {
                                CRLBean crlBean = new CRLBean();
                                bean = crlBean;
                                crlBean.setTagValue(name, xmlPullParser.getAttributeValue(0));
                            } else {
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }
                            break;
                        case TYPE_TERM_TRANS_LOG:
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            if (name.equalsIgnoreCase("Body")) {
                                // Like the acquirer type, each Body here opens a new
                                // transaction-log record with no attributes.
                                bean = new TermTransLogBean();
                            } else {
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }
                            break;
                        case TYPE_PR_MACQ:
                            if (name.equalsIgnoreCase("Body")) {
                                break;
                            }
                            // start instantiate this instance, and initialize its
                            // attribute value.
                            else if (name.equalsIgnoreCase("PRmacq")) {
                                PRMacqBean macqBean = new PRMacqBean();
                                bean = macqBean;
                                // PRmacq supplies two positional attributes.
                                macqBean.setTagValue(name, xmlPullParser.getAttributeValue(0),xmlPullParser.getAttributeValue(1));
                            } else {
                                if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                    bean.setTagValue(name, xmlPullParser.getText());
                                } else {
                                    bean.setTagValue(name, "");
                                }
                            }
                            break;
                    }
                    break;

                // The end tag of the type's record element completes a bean. End tags of fields
                // and of a wrapper Body match no case, so they are ignored.
                case XmlPullParser.END_TAG:// for the end tag of the element
                    String nodeName = xmlPullParser.getName();
                    switch (iParamType) {
                        case TYPE_EXCEPTION_LIST:
                            if (nodeName.equalsIgnoreCase("EXCEPTIONlIST")) {
                                // Clearing bean after the add ensures the next record starts from
                                // a fresh instance and is never written into the one already in
                                // the list.
                                list.add(bean);
                                bean = null;
                            }
                            break;
                        case TYPE_EMV_ACQUIRER_PARAM:
                        // For these two types the record is closed by Body, so each Body adds
                        // one entry.
                        case TYPE_TERM_TRANS_LOG:
                            if (nodeName.equalsIgnoreCase("Body")) {
                                list.add(bean);
                                bean = null;
                            }
                            break;
                        case TYPE_PR_MACQ:
                            if (nodeName.equalsIgnoreCase("PRmacq")) {
                                list.add(bean);
                                bean = null;
                            }
                            break;
                        case TYPE_EMVCL_DRL:
                            if (nodeName.equalsIgnoreCase("DRL")) {
                                list.add(bean);
                                bean = null;
                            }
                            break;
                        case TYPE_APP_PARAM_EMV:
                        case TYPE_APP_PARAM_EMVCL:
                            // Both parameter types close on Parameters, because the record class
                            // was already chosen when the record opened.
                            if (nodeName.equalsIgnoreCase("Parameters")) {
                                list.add(bean);
                                bean = null;
                            }
                            break;
                        case TYPE_CA_PUBKEY:
                            if (nodeName.equalsIgnoreCase("PUBKEY")) {
                                list.add(bean);
                                bean = null;
                            }
                            break;
                        case TYPE_CRL:
                            if (nodeName.equalsIgnoreCase("CRL")) {
                                list.add(bean);
                                bean = null;
                            }
                            break;
                    }
                    break;
            }
            // This advance also steps past the event that a field branch moved onto with its own
            // next() call. For example, with <A>1</A>, the field branch consumes the text "1", and
            // this call then reaches </A>.
            eventType = xmlPullParser.next();
        }

        // The list holds one bean per closed record, in document order. It is empty when the XML
        // contains no record element for the given type.
        return list;
    }
}
