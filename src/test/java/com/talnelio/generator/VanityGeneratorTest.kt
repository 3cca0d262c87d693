/*
 * Checks that each address from VanityGenerator matches the secret returned with it, by rebuilding
 * the address from that secret with bitcoinj or web3j and comparing the two.
 */
package com.talnelio.generator

import java.math.BigInteger
import kotlin.test.Test
import kotlin.test.assertEquals
import org.bitcoinj.core.Base58
import org.bitcoinj.core.ECKey
import org.bitcoinj.core.LegacyAddress
import org.bitcoinj.crypto.HDKeyDerivation
import org.bitcoinj.crypto.MnemonicCode
import org.bitcoinj.params.MainNetParams
import org.web3j.crypto.Credentials
import org.web3j.crypto.Keys

class VanityGeneratorTest {

    /**
     * Parses the secret as a base-16 private key, so only secrets from non-mnemonic mode fit here.
     */
    private fun key(secret: String) = ECKey.fromPrivate(BigInteger(secret, 16))

    private fun legacy(key: ECKey) = LegacyAddress.fromKey(MainNetParams.get(), key).toString()

    @Test
    fun btcAddressBelongsToSecret() {
        val (address, secret) = VanityGenerator().generateAddress("BTC", false)
        assertEquals(legacy(key(secret)), address)
    }

    @Test
    fun solAddressIsBase58OfPublicKey() {
        val (address, secret) = VanityGenerator().generateAddress("SOL", false)
        assertEquals(Base58.encode(key(secret).pubKey), address)
    }

    @Test
    fun ethAddressBelongsToSecretInBothModes() {
        for (useMnemonicSeed in listOf(false, true)) {
            val (address, secret) = VanityGenerator().generateAddress("ETH", useMnemonicSeed)
            // With no space, substringAfterLast returns the whole plain hex secret; in mnemonic
            // mode it returns the hex after the last label.
            assertEquals(Keys.toChecksumAddress(Credentials.create(secret.substringAfterLast(" ")).address), address)
        }
    }

    @Test
    fun mnemonicRecoversKeyAndAddress() {
        val (address, secret) = VanityGenerator().generateAddress("BTC", true)
        val words = secret.removePrefix("Mnemonic: ").substringBefore(" PrivateKeyHex:").split(" ")
        // Throws if a word is unknown or the checksum fails.
        MnemonicCode.INSTANCE.check(words)
        // Uses an empty passphrase and the master key itself, with no child derivation.
        val master = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""))
        // Re-joining the words must reproduce the exact secret format.
        assertEquals("Mnemonic: ${words.joinToString(" ")} PrivateKeyHex: ${master.privateKeyAsHex}", secret)
        assertEquals(legacy(master), address)
    }
}
