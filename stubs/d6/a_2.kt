// Stand-in for Firebase Cloud Messaging's token result under its minified name: a holds the token.
package d6

class a_2(@JvmField val a: String)
