// Stand-in for PowerSpinner's dismiss listener under its minified name: PowerSpinner's OnSpinnerDismissListener.
package le

typealias b_2 = com.skydoves.powerspinner.OnSpinnerDismissListener
