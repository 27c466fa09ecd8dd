/*
 * Reassembles packets from a paged stream whose page headers list segment sizes, where a packet is
 * a run of segments ending at the first size below 0xFF. populate walks pages and segments and
 * appends each run's bytes to packetArray until a packet is complete. calculatePacketSize measures
 * one run and leaves its segment count in segmentCount, and currentSegmentIndex carries the read
 * position between calls, with -1 meaning the next page header must be read.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class PageReader {
    public final Object pageHeader;
    public final Object packetArray;
    public int currentSegmentIndex;
    public int segmentCount;
    public boolean populated;

    public PageReader(int type) {
        super();
        switch(type) {
            case 1: {
                this.pageHeader = new PageHeader();
                this.packetArray = new PacketByteArray(0, new byte[65025]);
                this.currentSegmentIndex = -1;
                return;
            }
            default: {
                this.pageHeader = new SmallBufferHolder();
                this.packetArray = new SizedByteBuffer(0, new byte[65025]);
                this.currentSegmentIndex = -1;
                return;
            }
        }
    }

    public final boolean populate(ExtractorSource input) throws IOException {
        // The packet returned by the previous call is discarded here, so callers must consume
        // packetArray before calling again.
        if(this.populated) {
            this.populated = false;
            ((PacketByteArray)this.packetArray).reset(0);
        }

        while(true) {
            if(this.populated) {
                return true;
            }

            int segmentIndex = this.currentSegmentIndex;
            if(segmentIndex < 0) {
                PageHeader header = (PageHeader)this.pageHeader;
                // A missing next page or an unreadable header ends reading with false.
                if(!header.findNextPage(input, -1L) || !header.readHeader(input, true)) {
                    return false;
                }

                int bytesToSkip = header.headerSize;
                // With flag bit 1 set and nothing buffered, the leading packet of the page is skipped too
                if((header.flags & 1) == 1 && ((PacketByteArray)this.packetArray).limit == 0) {
                    bytesToSkip += this.calculatePacketSize(0);
                    // segmentCount, just set by calculatePacketSize(0), is the number of segments
                    // skipped, so it becomes the first segment to read.
                    segmentIndex = this.segmentCount;
                }
                else {
                    segmentIndex = 0;
                }

                boolean skipped = false;
                try {
                    ((DefaultExtractorSource)input).skipBytes(bytesToSkip);
                    skipped = true;
                }
                catch(EOFException e) {
                }

                // An EOF while skipping is reported as false; other IOExceptions still propagate.
                if(!skipped) {
                    return false;
                }

                this.currentSegmentIndex = segmentIndex;
            }

            int size = this.calculatePacketSize(segmentIndex);
            // segmentCount was just set by calculatePacketSize, so this is the first segment after
            // the run; currentSegmentIndex equals segmentIndex on both paths.
            int nextSegmentIndex = this.currentSegmentIndex + this.segmentCount;
            if(size > 0) {
                PacketByteArray packet = (PacketByteArray)this.packetArray;
                int required = packet.limit + size;
                byte[] data = packet.data;
                // The buffer grows to the exact size required, so a packet spanning several pages
                // can exceed the initial capacity.
                if(required > data.length) {
                    packet.data = Arrays.copyOf(data, required);
                }

                boolean read = false;
                try {
                    ((DefaultExtractorSource)input).readBytes(packet.data, packet.limit, size, false);
                    read = true;
                }
                catch(EOFException e) {
                }

                if(!read) {
                    return false;
                }

                packet.setLimit(packet.limit + size);
                // A run whose last segment is 0xFF continues on the next page, so populated stays
                // false and the loop reads on; a zero-size run appends nothing and leaves
                // populated unchanged.
                this.populated = ((PageHeader)this.pageHeader).segmentSizes[nextSegmentIndex - 1] != 0xFF;
            }

            // Once every segment of the page is used, -1 makes the next iteration read a new page
            // header.
            if(nextSegmentIndex == ((PageHeader)this.pageHeader).pageSegmentCount) {
                nextSegmentIndex = -1;
            }

            this.currentSegmentIndex = nextSegmentIndex;
        }
    }

    /**
     * E.g. segment sizes [255, 255, 10, 40] from index 0 give 520 with segmentCount 3, and from
     * index 3 give 40 with count 1; reaching the page end mid-run returns the partial sum.
     */
    public final int calculatePacketSize(int startSegmentIndex) {
        int size = 0;
        this.segmentCount = 0;
        int segmentSize;
        do {
            int segmentIndex = this.segmentCount + startSegmentIndex;
            PageHeader header = (PageHeader)this.pageHeader;
            if(segmentIndex >= header.pageSegmentCount) {
                return size;
            }

            this.segmentCount = this.segmentCount + 1;
            segmentSize = header.segmentSizes[segmentIndex];
            size += segmentSize;
        }
        while(segmentSize == 0xFF);

        return size;
    }
}
