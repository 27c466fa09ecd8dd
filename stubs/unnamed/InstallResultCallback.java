// Stand-in for androidx ProfileInstaller's DiagnosticsCallback (result part): told the result code of a profile install.
package unnamed;

public interface InstallResultCallback {
    void onResultReceived(int code, Object data);
}
