/*
 * Builds the request bytes and option sets the SDK needs for each kind of card transaction, and
 * reads plain terminal data by tag. Each transaction kind pairs a payload from TransactionBuilder
 * with a TransactionOptions object. The payloads differ only in their card type value, and a new
 * options object is allocated on every call. All option sets share the same PIN key type, key
 * index, algorithm, block format and policy bytes. The fallback set adds the fallback flag, and
 * the set-PIN set uses a different PIN length pair. Every method is a stateless companion
 * function.
 */
package com.garnerex.aeps.feature.elralio.acpl.others

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil
import com.garnerex.aeps.feature.elralio.acpl.utils.TransactionBuilder
import com.zenlevex.epaypos.sdk.api.FTPosException
import com.zenlevex.epaypos.sdk.api.IFTePayPosSdkInterface
import com.zenlevex.epaypos.sdk.bean.TransactionOptions
import com.orhanobut.logger.Logger

class ACPLUtil {

    companion object {

        @JvmStatic
        fun getFallbackTransactionObj(amount: Long, transType: Int): ByteArray {
            return TransactionBuilder().setTransType(transType)
                .setAmount(amount)
                .setCardType(ACPLUtil.getMSDCardSupport())
                .create()
        }

        @JvmStatic
        fun getFallbackTransactionOpt(): TransactionOptions {
            val options = TransactionOptions()
            options.setPINEncKeyType(1.toByte())
            options.setPINEncKeyIndex(byteArrayOf(0x00, 0x01))
            options.setWorkingKeyAlg(0.toByte())
            options.setPINBlockFormat(0.toByte())
            options.setMagTransServiceCodeProcess(0.toByte())
            options.setPINPolicy(byteArrayOf(0x00, 0x00))
            options.setPINLen(byteArrayOf(0x04, 0x0C))
            // This is the only option set that sets the fallback flag. Apart from that it matches
            // getMSDTransactionOpt.
            options.setFallbackFlag(1.toByte())
            options.setMagTransOnlinePIN(1.toByte())
            return options
        }

        @JvmStatic
        fun getMSDTransactionObj(amount: Long, transType: Int): ByteArray {
            return TransactionBuilder().setTransType(transType)
                .setAmount(amount).setCardType(ACPLUtil.getMSDCardSupport())
                .create()
        }

        /**
         * Card type value shared by the MSD and fallback payloads.
         */
        fun getMSDCardSupport(): Int {
            return 8
        }

        @JvmStatic
        fun getMSDTransactionOpt(): TransactionOptions {
            val options = TransactionOptions()
            options.setPINEncKeyType(1.toByte())
            options.setPINEncKeyIndex(byteArrayOf(0x00, 0x01))
            options.setWorkingKeyAlg(0.toByte())
            options.setPINBlockFormat(0.toByte())
            options.setMagTransServiceCodeProcess(0.toByte())
            options.setPINPolicy(byteArrayOf(0x00, 0x00))
            options.setPINLen(byteArrayOf(0x04, 0x0C))
            options.setMagTransOnlinePIN(1.toByte())
            return options
        }

        @JvmStatic
        fun getPlaintextData(tags: String, sdkInterface: IFTePayPosSdkInterface): ByteArray {
            try {
                val b: ByteArray = BytesUtil.hexString2Bytes(tags)
                return sdkInterface.getTerminalInfo(b, b.size)
            } catch (e: FTPosException) {
                Logger.e(
                    "Failed to get encrypted data , " + BytesUtil.int2HexString(e.errorCode)
                            + ":" + e.message
                )
            }
            return byteArrayOf()
        }

        /**
         * Card type value used only by the set-PIN payload.
         */
        fun getSetPINCardSupport(): Int {
            return 1
        }

        @JvmStatic
        fun getSetPINTransactionObj(amount: Long, transType: Int): ByteArray {
            return TransactionBuilder().setTransType(transType)
                .setAmount(amount).setCardType(getSetPINCardSupport())
                .create()
        }

        @JvmStatic
        fun getTransactionObj(amount: Long, transType: Int): ByteArray {
            return TransactionBuilder().setTransType(transType)
                .setAmount(amount).setCardType(getCardSuport())
                .create()
        }

        @JvmStatic
        fun getTransactionOpt(): TransactionOptions {
            val options = TransactionOptions()
            options.setPINEncKeyType(1.toByte())
            options.setPINEncKeyIndex(byteArrayOf(0x00, 0x01))
            options.setWorkingKeyAlg(0.toByte())
            options.setPINBlockFormat(0.toByte())
            options.setMagTransServiceCodeProcess(0.toByte())
            options.setPINPolicy(byteArrayOf(0x00, 0x00))
            options.setPINLen(byteArrayOf(0x04, 0x0C))
            options.setMagTransOnlinePIN(1.toByte())
            return options
        }

        @JvmStatic
        fun getTransactionOptSetPIN(): TransactionOptions {
            val options = TransactionOptions()
            options.setPINEncKeyType(1.toByte())
            options.setPINEncKeyIndex(byteArrayOf(0x00, 0x01))
            options.setWorkingKeyAlg(0.toByte())
            options.setPINBlockFormat(0.toByte())
            options.setMagTransServiceCodeProcess(0.toByte())
            options.setPINPolicy(byteArrayOf(0x00, 0x00))
            // This is the only difference from getTransactionOpt: the PIN length pair is 0x04,0x04
            // instead of 0x04,0x0C.
            options.setPINLen(byteArrayOf(0x04, 0x04))
            options.setMagTransOnlinePIN(1.toByte())
            return options
        }

        /**
         * Card type value for standard transactions, used by getTransactionObj.
         */
        fun getCardSuport(): Int {
            return 9
        }

        fun getFirmwareNumber(sdkInterface: IFTePayPosSdkInterface): String {
            return "firmware number"
        }
    }
}
