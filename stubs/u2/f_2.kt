// Stand-in for Warden's permission status under the minified name MultiCallback's permission answer uses: the project's PermissionStatus.
package u2

typealias f_2 = app.permission.PermissionStatus
