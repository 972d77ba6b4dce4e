// Stands in for a module version selection: both versions and which one is picked (-1 local, 1 remote, 0 none).
package selection

class VersionResult {
    var localVersion = 0
    var remoteVersion = 0
    var selection = 0
}
