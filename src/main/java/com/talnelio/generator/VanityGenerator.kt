/*
 * Creates a new random key and returns its address with the secret needed to spend from it.
 * generateAddress picks the key source, then computeAddress formats the address by coin code. No
 * state is kept, so each call yields an unrelated key.
 */
package com.talnelio.generator

import java.security.SecureRandom

import org.bitcoinj.core.Base58
import org.bitcoinj.core.ECKey
import org.bitcoinj.core.LegacyAddress
import org.bitcoinj.core.NetworkParameters
import org.bitcoinj.crypto.HDKeyDerivation
import org.bitcoinj.crypto.MnemonicCode
import org.bitcoinj.params.MainNetParams
import org.web3j.crypto.Keys
import org.web3j.utils.Numeric

class VanityGenerator {

    data class Result(val address: String, val secret: String)

    /**
     * The first element is the address; the second is the hex private key, preceded by the
     * mnemonic words in mnemonic mode.
     */
    fun generateAddress(coin: String, useMnemonicSeed: Boolean): Pair<String, String> {
        val params = MainNetParams.get()
        
        if (useMnemonicSeed) {
            // Entropy is drawn here and becomes a 12-word BIP39 mnemonic; the signing key is the
            // BIP32 master key of that mnemonic's seed, with an empty passphrase.
            val rawEntropy = ByteArray(16)
            SecureRandom().nextBytes(rawEntropy)
            
            val words = MnemonicCode.INSTANCE.toMnemonic(rawEntropy)
            val signingKey: ECKey = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""))
            
            val address = computeAddress(coin, signingKey, params)
            return Pair(address, "Mnemonic: ${words.joinToString(" ")} PrivateKeyHex: ${signingKey.privateKeyAsHex}")
        } else {
            // Raw ECKey behavior
            val signingKey = ECKey()
            
            val address = computeAddress(coin, signingKey, params)
            return Pair(address, signingKey.privateKeyAsHex)
        }
    }

    private fun computeAddress(coin: String, key: ECKey, params: NetworkParameters): String {
        return when (coin) {
            "ETH" -> {
                // decompress gives 65 bytes led by the 0x04 tag; bytes 1 to 64 are the X and Y
                // coordinates web3j hashes into the address.
                Keys.toChecksumAddress(Keys.getAddress(Numeric.toHexStringNoPrefix(key.decompress().pubKey.copyOfRange(1, 65))))
            }
            "SOL" -> {
                Base58.encode(key.pubKey) // Base58 encoding of the raw public key bytes
            }
            else -> {
                // Any other coin code, unknown ones included, gets a mainnet pay-to-pubkey-hash
                // address.
                LegacyAddress.fromKey(params, key).toString()
            }
        }
    }
}
