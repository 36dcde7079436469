package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;

import java.util.Iterator;
import java.util.List;

public class TorchRequestHelper {
    public final boolean mNeedsTorchWorkaround = DeviceQuirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;

    public CaptureConfig applyTorchOff(CaptureConfig captureConfig) {
        CaptureConfig.Builder builder = new CaptureConfig.Builder();
        builder.setTemplate(captureConfig.getTemplate());
        Iterator it = captureConfig.getOptions().iterator();
        while (it.hasNext()) {
            builder.addOption((Option) it.next());
        }
        builder.addOptions(captureConfig.getOptionBundle());
        // Flash mode 0 switches the flash off
        CaptureOptions.Builder optionsBuilder = new CaptureOptions.Builder();
        optionsBuilder.set(CaptureRequest.FLASH_MODE, 0);
        builder.addOptions(optionsBuilder.build());
        return builder.build();
    }

    public boolean containsTorchRequest(List list, boolean checkRequired) {
        if (!this.mNeedsTorchWorkaround || !checkRequired) {
            return false;
        }
        // Flash mode 2 is the torch
        for (CaptureRequest captureRequest : (List<CaptureRequest>) list) {
            Integer num = captureRequest.get(CaptureRequest.FLASH_MODE);
            if (num != null && num.intValue() == 2) {
                return true;
            }
        }
        return false;
    }
}
