#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ defines and that the first
commit's R files name is pinned to the id they give it, so aapt's R keeps the ids the code was
built with. Names the R files lack get aapt's own ids. The build runs this before aapt."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
R_FILES = ['com/huawei/ihuaweiframe/R.java', 'com/huawei/ihuaweibase/R.java', 'com/huawei/mjet/R.java',
           'com/huawei/welink/sdk/R.java', 'com/example/ihuaweimodel/R.java']
FILE_TYPES = {'layout', 'drawable', 'anim', 'color', 'xml', 'raw', 'menu', 'mipmap', 'animator'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'drawable': 'drawable', 'attr': 'attr', 'plurals': 'plurals'}


def recorded_ids():
    ids = {}
    for f in R_FILES:
        kind = None
        for line in open(os.path.join(JAVA, f), encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r'(?:static final|final static) int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
            if m and kind and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined():
    found = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split('-')[0]
        path = os.path.join(RES, folder)
        for name in sorted(os.listdir(path)):
            text = open(os.path.join(path, name), encoding='utf-8').read() if name.endswith('.xml') else ''
            if kind in FILE_TYPES:
                found.add((kind, name.split('.')[0]))
            if kind == 'values':
                if name == 'public.xml':
                    continue
                for tag, res_name in re.findall(r'<(string-array|integer-array|[a-z]+)\s+name="([^"]+)"', text):
                    if tag in VALUE_TAGS:
                        found.add((VALUE_TAGS[tag], res_name))
                for res_name in re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text) + \
                        re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text):
                    found.add(('id', res_name))
            found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
    return found


def main():
    ids = recorded_ids()
    lines, items = [], []
    for kind, name in sorted(defined()):
        key = (kind, name.replace('.', '_'))
        if key in ids:
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, ids[key]))
            if kind == 'id':  # aapt reads values before layouts: an id it pins must be a values item
                items.append('    <item type="id" name="%s" />' % name)
    out = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin_ids.py: do not edit. -->\n' \
          '<resources>\n' + '\n'.join(items + lines) + '\n</resources>\n'
    target = os.path.join(RES, 'values/public.xml')
    if not os.path.exists(target) or open(target, encoding='utf-8').read() != out:
        open(target, 'w', encoding='utf-8').write(out)
    print('pinned %d resources' % len(lines))


if __name__ == '__main__':
    sys.exit(main())
