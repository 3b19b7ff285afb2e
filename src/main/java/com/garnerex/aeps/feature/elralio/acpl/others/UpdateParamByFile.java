/*
 * Loads a parameter XML asset chosen by the parameter type, parses it into XmlDataBean records and
 * pushes them to the payment SDK through the call that matches the type. The static hasXml flag
 * switches most branches between the parsed records and built-in ITemplate hex strings. The file
 * must still read and parse into a non-empty list even when the built-in strings are used. SDK
 * errors are logged per record and the loop moves on, so the result mostly reflects loading and
 * parsing, not how many records the SDK accepted.
 */
package com.garnerex.aeps.feature.elralio.acpl.others;

import com.zalmevex.apblib.ApblApplication;
import com.garnerex.aeps.feature.elralio.acpl.bean.CRLBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.ExceptionListBean;
import com.garnerex.aeps.feature.elralio.acpl.bean.IllegalXmlException;
import com.garnerex.aeps.feature.elralio.acpl.bean.XmlDataBean;
import com.garnerex.aeps.feature.elralio.acpl.constants.IParamType;
import com.garnerex.aeps.feature.elralio.acpl.constants.ITemplate;
import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;
import com.garnerex.aeps.feature.elralio.acpl.utils.XmlParser;
import com.zenlevex.epaypos.sdk.api.FTPosException;
import com.zenlevex.epaypos.sdk.api.IFTePayPosSdkInterface;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class UpdateParamByFile {
    /**
     * When false, every handled type except TYPE_PR_MACQ sends built-in ITemplate hex strings
     * instead of the parsed records. This static flag is read on every call, so all callers share
     * its value.
     */
    static boolean hasXml = true;

    /**
     * Returns false when the asset is empty, unreadable or parses to no records, or when the
     * built-in log template is refused. Otherwise it returns true.
     */
    public static boolean updateParametersByFile(IFTePayPosSdkInterface posSdk, IParamType paramType) {
        List<XmlDataBean> list = null;
        InputStream inputStream = null;
        try {
            // The asset path comes from the parameter type, so each IParamType value names its own
            // file under assets.
            inputStream = ApblApplication.appContext.getAssets().open(paramType.getPath());
            // The buffer is sized from available() and filled by a single read call.
            int available = inputStream.available();
            byte[] fileData = new byte[available];
            inputStream.read(fileData);
            // The zero-size check runs after the read and returns false before the parser sees an
            // empty buffer. The finally block still closes the stream on this path.
            if (available == 0) {
                Logger.e("Read file fail , path : " + paramType.getPath());
                return false;
            }
            list = XmlParser.parseXmlFile(paramType, fileData);
        } catch (IOException | IllegalXmlException | XmlPullParserException e) {
            Logger.e("Exception: " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e("Exception: " + e.getMessage());
                }
            }
        }
        // A null or empty list stops here, before any SDK call is made.
        if (list == null || list.size() == 0) {
            Logger.e("Parse file data fail , xml list is null ");
            return false;
        }
        switch (paramType) {
            // Each acquirer record is sent whole, with getTlvLens() as the byte count the SDK
            // reads.
            case TYPE_EMV_ACQUIRER_PARAM:
                if (!hasXml) {
                    // Built-in entries are hex strings decoded one at a time. A failing entry is
                    // logged and the loop continues with the next one.
                    for (String param : ITemplate.DEFAULT_PARAMETERS) {
                        byte[] data = BytesUtil.hexString2Bytes(param);
                        try {
                            posSdk.setAcquirerData(data, data.length);
                        } catch (FTPosException e) {
                            Logger.e("Set transaction parameters fail, Code : " + e.errorCode);
                        }
                    }
                } else {
                    for (XmlDataBean bean : list) {
                        Logger.v("AcquirerData:" + BytesUtil.bytes2HexString(bean.getBytes()));
                        try {
                            posSdk.setAcquirerData(bean.getBytes(), bean.getTlvLens());
                        } catch (FTPosException e) {
                            Logger.e("Set transaction parameters fail, Code : " + e.errorCode);
                        }
                    }
                }
                Logger.i("Set default parameters for transactions finish");
                break;
            case TYPE_APP_PARAM_EMV:
                if (!hasXml) {
                    for (String param : ITemplate.EMV_PARAMETERS) {
                        byte[] data = BytesUtil.hexString2Bytes(param);
                        try {
                            posSdk.addAppParameters(data, data.length, 0);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add EMV contact application parameters , Code : " + e.errorCode);
                        }
                    }
                } else {
                    // index is one-based and used only to number the log lines.
                    int index = 0;
                    for (XmlDataBean bean : list) {
                        index++;
                        Logger.v("EMV AppParameters：[" + index + "]" + BytesUtil.bytes2HexString(bean.getBytes()));
                        try {
                            // The third argument is 0 for these contact parameters and 1 in the
                            // contactless branch below. Both branches otherwise share the same
                            // per-record loop.
                            posSdk.addAppParameters(bean.getBytes(), bean.getTlvLens(), 0);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add EMV contact application parameters , Code : " + e.errorCode);
                        }
                    }
                }
                Logger.i("Add EMV contact application parameters finish");
                break;
            case TYPE_APP_PARAM_EMVCL:
                if (!hasXml) {
                    for (String param : ITemplate.EMVCL_PARAMETERS) {
                        byte[] data = BytesUtil.hexString2Bytes(param);
                        try {
                            posSdk.addAppParameters(data, data.length, 1);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add EMV contactless application parameters , Code : " + e.errorCode);
                        }
                    }
                } else {
                    int index = 0;
                    for (XmlDataBean bean : list) {
                        index++;
                        Logger.v("EMVCL AppParameters：[" + index + "]" + BytesUtil.bytes2HexString(bean.getBytes()));
                        try {
                            posSdk.addAppParameters(bean.getBytes(), bean.getTlvLens(), 1);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add EMV contactless application parameters , Code : " + e.errorCode);
                        }
                    }
                }
                Logger.i("Add EMV contactless application parameters finish");
                break;
            case TYPE_CA_PUBKEY:
                if (!hasXml) {
                    for (String param : ITemplate.CAPUBLICKEY) {
                        byte[] data = BytesUtil.hexString2Bytes(param);
                        try {
                            posSdk.addCAPubKey(data, data.length);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add  CA public key parameters , Code : " + e.errorCode);
                        }
                    }
                } else {
                    int index = 0;
                    for (XmlDataBean bean : list) {
                        index++;
                        Logger.v("CAPubKey：[" + index + "]" + BytesUtil.bytes2HexString(bean.getBytes()));
                        try {
                            posSdk.addCAPubKey(bean.getBytes(), bean.getTlvLens());
                        } catch (FTPosException e) {
                            Logger.e("Failed to add  CA public key parameters , Code : " + e.errorCode);
                        }
                    }
                }
                Logger.i("Add CA public key parameters finish");
                break;
            case TYPE_EMVCL_DRL:
                if (!hasXml) {
                    for (String param : ITemplate.DRL) {
                        byte[] data = BytesUtil.hexString2Bytes(param);
                        try {
                            posSdk.addDRL(data, data.length);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add DRL parameters of EMV contactless , Code : " + e.errorCode);
                        }
                    }
                } else {
                    int index = 0;
                    for (XmlDataBean bean : list) {
                        index++;
                        Logger.v("DRL：[" + index + "]" + BytesUtil.bytes2HexString(bean.getBytes()));
                        try {
                            posSdk.addDRL(bean.getBytes(), bean.getTlvLens());
                        } catch (FTPosException e) {
                            Logger.e("Failed to add DRL parameters of EMV contactless , Code : " + e.errorCode);
                        }
                    }
                }
                Logger.i("Add DRL parameters of EMV contactless finish");
                break;
            case TYPE_CRL:
                if (!hasXml) {
                    for (String param : ITemplate.CRL) {
                        byte[] data = BytesUtil.hexString2Bytes(param);
                        try {
                            posSdk.setCRL(data, data.length);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add certificate revocation list , Code : " + e.errorCode);
                        }
                    }
                } else {
                    // Only CRLBean records are counted, and other bean types are skipped in both
                    // passes, so the computed size and the write offsets agree.
                    int totalLength = 0;
                    for (XmlDataBean bean : list) {
                        if (bean instanceof CRLBean) {
                            totalLength += bean.getTlvLens() + 2;
                        }
                    }
                    // Each entry is prefixed with its two-byte big-endian length
                    byte[] crlData = new byte[totalLength];
                    // Example: records of 5 and 300 bytes give a 309-byte buffer. The second
                    // record's prefix sits at offset 7 as bytes 0x01 and 0x2C, because 300 = 1*256
                    // + 44, and its data fills offsets 9 to 308.
                    int offset = 0;
                    for (XmlDataBean bean : list) {
                        if (bean instanceof CRLBean) {
                            int tlvLens = bean.getTlvLens();
                            // The prefix holds lengths up to 65535; a larger length loses its
                            // upper bits in the byte cast.
                            crlData[offset] = (byte) (tlvLens / 256);
                            crlData[offset + 1] = (byte) (tlvLens % 256);
                            System.arraycopy(bean.getBytes(), 0, crlData, offset + 2, tlvLens);
                            offset += tlvLens + 2;
                        }
                    }
                    Logger.v("CRL：" + BytesUtil.bytes2HexString(crlData));
                    try {
                        // The whole CRL goes to the SDK in one call, unlike the types sent record
                        // by record. If no CRLBean is present, an empty array with length 0 is
                        // sent.
                        posSdk.setCRL(crlData, totalLength);
                    } catch (FTPosException e) {
                        Logger.e("Failed to add certificate revocation list , Code : " + e.errorCode);
                    }
                }
                Logger.i("Add certificate revocation list finish");
                break;
            case TYPE_EXCEPTION_LIST:
                if (!hasXml) {
                    for (String param : ITemplate.EXCEPTION_LIST) {
                        byte[] data = BytesUtil.hexString2Bytes(param);
                        try {
                            posSdk.setExceptionList(data, data.length);
                        } catch (FTPosException e) {
                            Logger.e("Failed to add exceptionList parameters , Code : " + e.errorCode);
                        }
                    }
                } else {
                    // Uses the same two-pass, length-prefixed packing as the CRL branch,
                    // restricted to ExceptionListBean records.
                    int totalLength = 0;
                    for (XmlDataBean bean : list) {
                        if (bean instanceof ExceptionListBean) {
                            totalLength += bean.getTlvLens() + 2;
                        }
                    }
                    // Each entry is prefixed with its two-byte big-endian length
                    byte[] exceptionData = new byte[totalLength];
                    int offset = 0;
                    for (XmlDataBean bean : list) {
                        if (bean instanceof ExceptionListBean) {
                            int tlvLens = bean.getTlvLens();
                            exceptionData[offset] = (byte) (tlvLens / 256);
                            exceptionData[offset + 1] = (byte) (tlvLens % 256);
                            System.arraycopy(bean.getBytes(), 0, exceptionData, offset + 2, tlvLens);
                            offset += tlvLens + 2;
                        }
                    }
                    Logger.v("ExceptionList：" + BytesUtil.bytes2HexString(exceptionData));
                    try {
                        posSdk.setExceptionList(exceptionData, totalLength);
                    } catch (FTPosException e) {
                        Logger.e("Failed to add exceptionList parameters , Code : " + e.errorCode);
                    }
                }
                Logger.i("Add exceptionList parameters finish");
                break;
            case TYPE_TERM_TRANS_LOG:
                if (!hasXml) {
                    // Only this built-in-template path returns false on an SDK error. Everywhere
                    // else an SDK failure is logged and the method still returns true.
                    try {
                        byte[] template = BytesUtil.hexString2Bytes("1F643C829F369F079F278E9F349F1E9F0D9F0E9F0F9F339F35959F379F019F029F035F255F245A5F34898A5F289F159F169F399F1A9F1C5F2A9A9F219C9F10");
                        posSdk.setTermTransLogTemplate(template, template.length);
                    } catch (FTPosException e) {
                        Logger.e("Configure the transaction log template, " + BytesUtil.int2HexString(e.errorCode) + ":" + e.getMessage());
                        return false;
                    }
                } else {
                    for (XmlDataBean bean : list) {
                        Logger.v("TransLogTemplate：" + BytesUtil.bytes2HexString(bean.getBytes()));
                        try {
                            // With several parsed records, each one is sent in turn to the same
                            // template call.
                            posSdk.setTermTransLogTemplate(bean.getBytes(), bean.getTlvLens());
                        } catch (FTPosException e) {
                            Logger.e("Configure the transaction log template, " + BytesUtil.int2HexString(e.errorCode) + ":" + e.getMessage());
                        }
                    }
                }
                Logger.i("Configure the transaction log template finish");
                break;
            // TYPE_PR_MACQ ignores hasXml and always sends the parsed records.
            case TYPE_PR_MACQ:
                for (XmlDataBean bean : list) {
                    Logger.v("PRMacq：" + BytesUtil.bytes2HexString(bean.getBytes()));
                    try {
                        posSdk.addPRMacq(bean.getBytes(), bean.getTlvLens());
                    } catch (FTPosException e) {
                        Logger.e("Add RMacq parameters, " + BytesUtil.int2HexString(e.errorCode) + ":" + e.getMessage());
                    }
                }
                Logger.i("Add RMacq parameters finish");
                break;
            // Other parameter types are parsed but nothing is sent to the SDK; the method still
            // returns true.
            default:
                break;
        }
        return true;
    }
}
