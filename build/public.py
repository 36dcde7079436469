#!/usr/bin/env python3
"""Pins the first commit's resource ids: writes OUT/values/public.xml for aapt.

    python3 build/public.py OUT R_DIR RES_DIR...

R_DIR holds the first commit's R.java and R$*.java (the ids the code was built with). Each of
their names that has a resource in one of the RES_DIRs gets a <public> entry at its id, and so
does each resource named <type>_<id> (the ids the code uses as bare numbers, without a name). Run
at every build, as the resources arrive. attr and anim are left out: this aapt wants attr as type
0x01, where the first commit had anim, so neither can keep its type id.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

UNPINNED = {'attr', 'anim', 'styleable'}
VALUE_TAGS = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}


def first_commit_ids(rdir):
    ids = {}
    for f in sorted(os.listdir(rdir)):
        m = re.fullmatch(r'R(?:\$(\w+))?\.java', f)
        if not m:
            continue
        text = open(os.path.join(rdir, f), encoding='utf-8').read()
        text = re.sub(r'/\*.*?\*/|//[^\n]*', '', text, flags=re.S)
        if m.group(1):
            blocks = [(m.group(1), text)]
        else:
            blocks = re.findall(r'static final class\s+(\w+)\s*\{([^}]*)\}', text)
        for typ, body in blocks:
            for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
                ids[(typ, name)] = int(value, 0)
    return ids


def present(resdirs):
    """(type, R field name) -> resource name, for every resource in resdirs."""
    found = {}
    for resdir in resdirs:
        if not os.path.isdir(resdir):
            continue
        for sub in sorted(os.listdir(resdir)):
            typ = sub.split('-')[0]
            path = os.path.join(resdir, sub)
            if not os.path.isdir(path):
                continue
            for f in sorted(os.listdir(path)):
                if typ != 'values':
                    found.setdefault((typ, f.split('.')[0]), f.split('.')[0])
                    continue
                if not f.endswith('.xml'):
                    continue
                try:
                    root = ET.parse(os.path.join(path, f)).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    name = el.get('name')
                    if not name or el.tag in ('public', 'declare-styleable', 'eat-comment', 'skip'):
                        continue
                    t = el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag, el.tag)
                    if t:
                        found.setdefault((t, re.sub(r'[.:-]', '_', name)), name)
    return found


def main():
    out, rdir, resdirs = sys.argv[1], sys.argv[2], [d for d in sys.argv[3:] if d]
    found = present(resdirs)
    pins = {}
    for (typ, name), value in first_commit_ids(rdir).items():
        if typ not in UNPINNED and (typ, name) in found:
            pins[(typ, found[(typ, name)])] = value
    for (typ, name), real in found.items():
        m = re.fullmatch(r'([a-z]+)_(\d{10})', name)
        if m and m.group(1) == typ and typ not in UNPINNED:
            pins.setdefault((typ, real), int(m.group(2)))
    # A type keeps one type id, which no other type may have; 0x01 is attr's.
    counts = {}
    for (typ, name), value in pins.items():
        counts.setdefault(typ, {}).setdefault(value >> 16, 0)
        counts[typ][value >> 16] += 1
    byte_of = {typ: max(c, key=c.get) for typ, c in counts.items()}
    type_of = {}
    for typ, b in sorted(byte_of.items()):
        type_of.setdefault(b, typ)
    entries, used = [], set()
    for (typ, name), value in sorted(pins.items(), key=lambda kv: kv[1]):
        if (value >> 16) & 0xff == 0x01 or byte_of[typ] != value >> 16 or type_of[value >> 16] != typ \
                or value in used:
            print('public.py: not pinned: %s/%s 0x%08x' % (typ, name, value), file=sys.stderr)
            continue
        used.add(value)
        entries.append('    <public type="%s" name="%s" id="0x%08x" />\n' % (typ, name, value))
    # attr first: pin one of the app's attrs (the first res dir's) at 0x7f010000.
    attrs = sorted(name for (typ, _), name in present(resdirs[:1]).items() if typ == 'attr')
    if attrs:
        entries.insert(0, '    <public type="attr" name="%s" id="0x7f010000" />\n' % attrs[0])
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' % ''.join(entries))


if __name__ == '__main__':
    main()
