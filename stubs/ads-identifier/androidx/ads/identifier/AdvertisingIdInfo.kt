// Stand-in for androidx.ads:ads-identifier (see AdvertisingIdClient.kt): the advertising id a provider gives.
package androidx.ads.identifier

class AdvertisingIdInfo(val id: String)
