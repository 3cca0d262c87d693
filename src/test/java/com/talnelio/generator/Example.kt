package com.talnelio.generator

// Prints an address and secret per coin code given, without and with a mnemonic seed.
fun main(args: Array<String>) {
    for (coin in args) {
        println(VanityGenerator().generateAddress(coin, false))
        println(VanityGenerator().generateAddress(coin, true))
    }
}
