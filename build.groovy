// generate-sources, run by gmavenplus (bound: project, log).
// 0. the sources compiled: src/main/java and stubs/;
// 1. each resolved dependency of type aar: unzip to target/aar/, put its classes.jar (+ libs/*.jar)
//    on the compile/test class paths in its place;
// 2. Debian's aapt v1: src/main/res + every AAR's res/ -> target/resources.ap_ + R.java;
// 3. com/android/tools/test_config.properties tells Robolectric where the apk is.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def framework = '/usr/share/android-framework-res/framework-res.apk'
def onClassPath = new DefaultArtifactHandler('aar')

project.compileSourceRoots.clear()
['src/main/java', 'stubs'].each { project.addCompileSourceRoot(new File(project.basedir, it).path) }
onClassPath.extension = 'jar'; onClassPath.language = 'java'; onClassPath.addedToClasspath = true

// AAR res/ is written for aapt2 and newer frameworks: rewrite what aapt v1 + API 29 reject.
fwAttrs = (['aapt', 'dump', 'resources', framework].execute().text =~ /spec resource 0x\w+ android:attr\/(\w+)/)
    .collect { it[1] } as Set
droppedFile = new File(target, 'aar/dropped-attrs.txt')            // android: attrs newer than API 29 (lStar)
dropped = (droppedFile.isFile() ? droppedFile.readLines() : []) as Set
def fixRes(File res) {
  res.eachFile { d -> def m = d.name =~ /-v(\d+)/; if (m && (m[0][1] as int) > 29) d.deleteDir() }
  def macros = [:]
  res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name.endsWith('.xml')) (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
  }
  res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!f.name.endsWith('.xml')) return
    def t = f.text, o = t
    t = t.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')     // <macro>: inline its value
    for (int i = 0; i < 5 && t.contains('@macro/'); i++)
      t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
    t = t.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    t = t.replaceAll(/<attr name="android:(\w+)"\s*\/>|\s+android:(\w+)="[^"]*"/) { all, a1, a2 ->
      def a = a1 ?: a2; if (a in fwAttrs) return all; dropped << a; '' }
    if (!f.parentFile.name.startsWith('values')) t = t.replace('"@id/', '"@+id/')   // forward @id refs
    if (t != o) f.text = t
  }
}

def resDirs = [], packages = [] as LinkedHashSet, extra = []
for (a in project.artifacts.findAll { it.type == 'aar' }) {
  def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.baseVersion}")
  if (!dir.isDirectory() || dir.lastModified() < a.file.lastModified()) {
    dir.deleteDir()
    new ZipFile(a.file).withCloseable { zip ->
      zip.entries().findAll { !it.directory }.each { e ->
        def out = new File(dir, e.name); out.parentFile.mkdirs()
        out.withOutputStream { os -> os << zip.getInputStream(e) }
      }
    }
    if (new File(dir, 'res').isDirectory()) fixRes(new File(dir, 'res'))
  }
  def classes = new File(dir, 'classes.jar')
  if (classes.isFile()) { a.file = classes; a.artifactHandler = onClassPath }
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
    def lib = new DefaultArtifact(a.groupId, a.artifactId, a.versionRange, a.scope, 'jar', j.name - '.jar', onClassPath)
    lib.file = j; extra << lib
  }
  def res = new File(dir, 'res'), rtxt = new File(dir, 'R.txt')
  if (res.isDirectory() && res.list().length > 0) resDirs << res
  if (rtxt.isFile() && rtxt.length() > 0)
    packages << (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)[0][1]
}
project.artifacts.addAll(extra)
droppedFile.text = dropped.join('\n')

def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
packages.remove(appPkg)
def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def apk = new File(target, 'resources.ap_')
// aapt v1 knows no res/navigation: src/main/res is copied with its graphs moved to xml/ (and @navigation/ to
// @xml/), and R.navigation names them.
def navDir = new File(project.basedir, 'src/main/res/navigation'), mainRes = new File(target, 'mainres')
mainRes.deleteDir()
new File(project.basedir, 'src/main/res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def relPath = f.path.substring(new File(project.basedir, 'src/main/res').path.length() + 1).replace('\\', '/')
  def out = new File(mainRes, relPath.startsWith('navigation/') ? 'xml/' + relPath.substring(11) : relPath)
  out.parentFile.mkdirs()
  if (f.name.endsWith('.xml')) out.text = f.text.replace('@navigation/', '@xml/') else out.bytes = f.bytes
}
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', framework,
           '-J', gen.path, '-F', apk.path, '-S', mainRes.path]
resDirs.each { cmd += ['-S', it.path] }                             // first -S wins
def p = cmd.collect { it.toString() }.execute()
def err = new StringBuffer(); p.consumeProcessOutput(err, err)
if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${err}")

// The app's R, with non-final nested classes; every library package gets an R whose nested classes
// extend them (the JVM finds static fields in superclasses) instead of --extra-packages' full copies.
def appR = new File(gen, appPkg.replace('.', '/') + '/R.java')
def t = appR.text.replaceAll(/public static final class (\w+) \{/, 'public static class $1 {')
dropped.each { a -> t = t.replaceAll(/(?m)^(\s*public static final int (\w+)_${a} = (\w+);)$/) { all, decl, s, v ->
  t.contains(" ${s}_android_${a} =") ? all : "${decl}\n        public static final int ${s}_android_${a} = ${v};" } }
if (navDir.isDirectory()) {
  def navIds = navDir.list().collect { n -> n - '.xml' }.collect { n -> "        public static final int ${n} = " + (t =~ /(?s)public static class xml \{.*?public static final int ${n}=(0x\w+);/)[0][1] + ';' }
  t = t.replaceFirst(/\}\s*$/, '    public static class navigation {\n' + navIds.join('\n') + '\n    }\n}\n')
}
appR.text = t                                                       // e.g. ColorStateListItem_android_lStar
def nested = (t =~ /public static class (\w+) \{/).collect { it[1] }
packages.each { pkg ->
  def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
  f.text = "package ${pkg};\npublic final class R {\n" +
      nested.collect { "  public static final class ${it} extends ${appPkg}.R.${it} {}\n" }.join() + '}\n'
}
project.addCompileSourceRoot(gen.path)

def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=${appPkg}\n"
log.info("aar: ${resDirs.size()} res dirs; R for ${appPkg} + ${packages.size()} library packages")
