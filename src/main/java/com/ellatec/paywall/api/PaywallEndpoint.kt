package com.ellatec.paywall.api

/** The paywall API: the app makes no call to it yet. */
interface PaywallEndpoint

/** The Retrofit service behind [PaywallEndpoint]. */
interface PaywallService

class PaywallEndpointImpl(private val paywallService: PaywallService) : PaywallEndpoint
